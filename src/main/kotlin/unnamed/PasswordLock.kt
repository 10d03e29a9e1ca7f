/*
 * Guards the app's content with an optional password, which is kept as a Base64 SHA-256 hash under
 * "password" in the "valvivan" prefs. PasswordDialog collects the input and launches
 * PasswordCheckTask with a LockoutTimer and a mode. PasswordCheckAction stores or compares the
 * hash and updates the timer's fail count in the same prefs. PasswordGate looks for a stored
 * password and, when there is one, shows the dialog in check mode until it is accepted.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import java.security.MessageDigest
import kotlinx.coroutines.launch
import valvivan.ru.R
import androidx.compose.runtime.MutableState as SnapshotState

/** Wrong-password lockout, kept in the "valvivan" prefs so a restart does not lift it: every 5th wrong entry in a row locks checks for 30 s. */
class LockoutTimer(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("valvivan", 0)

    /**
     * Returns zero when no lockout is stored or when it has passed, because coerceAtLeast turns a
     * past deadline into 0 instead of a negative value.
     */
    fun remainingMillis() = (prefs.getLong("password_locked_until", 0) - System.currentTimeMillis()).coerceAtLeast(0)

    fun count(right: Boolean) {
        // A right entry resets the run. After 4 fails, a 5th makes 5 and locks; the count is not
        // reset by the lock, so the next lock comes at 10.
        val fails = if (right) 0 else prefs.getInt("password_fails", 0) + 1
        val edit = prefs.edit().putInt("password_fails", fails)
        if (fails % 5 == 0 && fails > 0) edit.putLong("password_locked_until", System.currentTimeMillis() + 30_000)
        // commit writes synchronously, so the new count and lockout are stored before the check
        // returns.
        edit.commit()
    }
}

/** The check PasswordCheckTask runs: mode 0 stores the entered password, 1 checks it, 2 checks and removes it. True = accepted. */
class PasswordCheckAction(private val timer: LockoutTimer, private val input: SnapshotState<String>, private val mode: Int) {
    fun invoke(): Boolean {
        val hash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(input.value.toByteArray()), Base64.NO_WRAP)
        val prefs = timer.prefs
        // Setting a password bypasses both the lockout and the fail count, and the result is
        // whether the write succeeded.
        if (mode == 0) return prefs.edit().putString("password", hash).commit()
        // While a lockout lasts, entries are refused without being counted, so they neither extend
        // the lockout nor add fails.
        if (timer.remainingMillis() > 0) return false
        val right = prefs.getString("password", null) == hash
        timer.count(right)
        // The password is removed only after a match, so PasswordGate finds none the next time it
        // composes.
        if (right && mode == 2) prefs.edit().remove("password").commit()
        return right
    }
}

/** A password dialog for mode (see PasswordCheckAction); without onDismiss it cannot be left. */
@Composable
fun PasswordDialog(mode: Int, title: @Composable () -> Unit, onAccepted: () -> Any?, onDismiss: (() -> Unit)?) {
    val context = LocalContext.current
    val input = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    AlertDialog({ onDismiss?.invoke() }, {
        TextButton({
            // The loading flag disables the OK button, which stops a second check from starting
            // while this one runs.
            loading.value = true
            scope.launch { PasswordCheckTask(onAccepted, LockoutTimer(context), context.resources, input, loading, message, mode).run() }
        }, enabled = input.value.isNotEmpty() && !loading.value) { Text(stringResource(R.string.settings_ok)) }
    }, dismissButton = onDismiss?.let { { TextButton(it) { Text(stringResource(R.string.settings_cancel)) } } }, title = title, text = {
        Column {
            OutlinedTextField(input.value, {
                input.value = it
                message.value = ""
            }, label = { Text(stringResource(R.string.settings_password)) },
                visualTransformation = PasswordVisualTransformation(), singleLine = true)
            if (message.value.isNotEmpty()) Text(message.value, color = MaterialTheme.colorScheme.error)
        }
    })
}

/** The app lock: with a password set, content shows only once it is entered (kept across the activity's recreation). */
@Composable
fun PasswordGate(content: @Composable () -> Unit) {
    val locked = LocalContext.current.getSharedPreferences("valvivan", 0).contains("password")
    // rememberSaveable keeps the unlocked state across recreation, such as onDisplayMode's
    // activity.recreate, so the dialog does not come back.
    var open by rememberSaveable { mutableStateOf(!locked) }
    if (open) content() else PasswordDialog(1, { Text(stringResource(R.string.settings_password_enter)) }, { open = true }, null)
}
