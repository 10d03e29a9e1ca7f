/*
 * Finds, downloads and installs app updates, and shows the dialog that drives those steps.
 * UpdateChecker.check compares the server's version code with the installed one. The dialog's
 * button runs download on the IO dispatcher, which streams the package into the cache, hashes it
 * and reports progress, and then hands the checked file to installIntent. The dialog's remembered
 * states (downloading, failed, permitted, progress, file) are shared with its text block and set
 * the button's label and whether it is enabled.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import valvivan.ru.R
import java.io.File
import java.net.URL
import java.security.MessageDigest

/** Looks up, downloads and installs the newest app version. */
class UpdateChecker(private val context: Context) {
    /** The update newer than the installed version, or null. */
    fun check(): UpdateInfo? {
        // The response must carry version_code, version_name, url, sha256 and size; notes is read
        // with optString, so it may be absent.
        val response = CloudDeviceClient.request("GET", "https://cloud.example/api/update", null)
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        // An update is offered only when strictly newer: server 42 against installed 41 gives an
        // UpdateInfo, and 41 against 41 gives null.
        return if (response.getInt("version_code") <= installed) null
        else UpdateInfo(response.getInt("version_code"), response.getString("version_name"), response.getString("url"), response.getString("sha256"), response.getLong("size"), response.optString("notes"))
    }

    /** Downloads the update into the cache, its fraction done into progress; null when the download or its sha256 check fails. */
    fun download(update: UpdateInfo, progress: ProgressValue): File? = runCatching {
        // Every download uses the same path, so each one overwrites the last. mkdirs creates the
        // updates folder on first use.
        val file = File(context.cacheDir, "updates/update.apk").apply { parentFile!!.mkdirs() }
        val digest = MessageDigest.getInstance("SHA-256")
        val connection = URL(update.url).openConnection()
        // The server's content length is used when positive. When it is unknown (0 or -1), the
        // size from the update info is used instead.
        val size = connection.contentLengthLong.takeIf { it > 0 } ?: update.size
        connection.getInputStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    val n = input.read(buffer).takeIf { it >= 0 } ?: break
                    output.write(buffer, 0, n)
                    digest.update(buffer, 0, n)
                    done += n
                    // Progress is a fraction of size: after 8192 of 1,000,000 bytes it is
                    // 0.008192. With no positive size it keeps the value the caller set.
                    if (size > 0) progress.state.floatValue = done.toFloat() / size
                }
            }
        }
        // The lowercase hex digest is compared with sha256, ignoring case. On a mismatch the file
        // is deleted and null returned, as with any exception caught by runCatching.
        file.takeIf { digest.digest().joinToString("") { "%02x".format(it) }.equals(update.sha256, true) } ?: null.also { file.delete() }
    }.getOrNull()

    /** Whether the app may ask the system to install a package. */
    fun canInstall() = Build.VERSION.SDK_INT < 26 || context.packageManager.canRequestPackageInstalls()

    /** The system installer for a downloaded update, or (without the permission) the setting that allows it. */
    fun installIntent(file: File): Intent =
        if (!canInstall()) Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
        else Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".files", file), "application/vnd.android.package-archive")
}

object UpdateDialog {
    /**
     * The update dialog: its text is UiLambda variant 0 (notes, download progress, failure, missing
     * permission, ready); its button downloads, then asks for the install permission or installs.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun show(update: UpdateInfo, checker: UpdateChecker, onDismiss: () -> Any?) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val downloading = remember { mutableStateOf(false) }
        val failed = remember { mutableStateOf(false) }
        val permitted = remember { mutableStateOf(false) }
        val progress = remember { ProgressValue() }
        // Stays null until a download succeeds; it chooses both the button's action and its label.
        var file by remember { mutableStateOf(null) }
        // Re-read on every resume, so coming back from the unknown-sources setting updates the
        // button label.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { permitted.value = checker.canInstall() }
        AlertDialog(
            { onDismiss.invoke() },
            {
                // The button is disabled while downloading is true, so one click cannot start a
                // second download into the same file.
                TextButton({
                    // With a file ready, the click opens installIntent, which is the settings
                    // screen until installs are permitted; otherwise it starts a download.
                    val ready = file as File?
                    if (ready != null) context.startActivity(checker.installIntent(ready))
                    else scope.launch {
                        downloading.value = true
                        failed.value = false
                        // Reset before each attempt, so a retry does not show the previous run's
                        // fraction.
                        progress.state.floatValue = -1f
                        // The blocking download runs on the IO dispatcher. A null result, from a
                        // network, file or hash failure, marks the attempt failed.
                        file = withContext(Dispatchers.IO) { checker.download(update, progress) }
                        failed.value = file == null
                        downloading.value = false
                    }
                }, enabled = downloading.value != true) {
                    // Download while there is no file, install once a file exists and installs are
                    // permitted, and allow otherwise.
                    Text(stringResource(if (file == null) R.string.update_download else if (permitted.value == true) R.string.update_install else R.string.update_allow))
                }
            },
            dismissButton = { TextButton({ onDismiss.invoke() }) { Text(stringResource(R.string.update_later)) } },
            icon = VpnScreenHelpers.springSlow as @Composable () -> Unit,
            title = { Text(stringResource(R.string.update_title, update.versionName)) },
            text = ComposeFunctions.composableLambda(-1594700000, UiLambda(file as File?, update, downloading, progress, failed, permitted), currentComposer)
                as @Composable () -> Unit,
        )
    }
}
