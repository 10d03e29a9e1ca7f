/*
 * DevicesList keeps remembered state for the fetched list, its refresh time, an error text, the
 * one expanded device, a pending dialog and the typed pair code. Refresh, remove, pairing and
 * confirmed dialogs go through send, which runs a cloud call on Dispatchers.IO and then refetches
 * the list. Logout is handled on its own path. Each device row is a DeviceRowContent that the
 * runtime treats as a composable lambda. DeviceDialog hands back a confirmation or a new name,
 * which send then passes to sendAction. PairingCode drives a RouteSyncJob through SnapshotValue
 * holders and shows whatever that job writes into them.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import valvivan.ru.R
import unnamed.DeviceAction.LOGOUT
import unnamed.DeviceAction.MAKE_MAIN
import unnamed.DeviceAction.REMOVE
import unnamed.DeviceAction.RENAME
import unnamed.DeviceAction.REVOKE

/**
 * The account's devices as the keys page shows them: each one's row (DeviceRowContent, a tap
 * opens its details), refresh, the actions through the cloud and pairing by a "dbooster-pair:" code.
 * Only the main device may act on the others.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun DevicesList(uuid: String) {
    val context = LocalContext.current
    // Remembered without a key, so the client built from the first context stays for the whole
    // life of this composition.
    val client = remember { CloudDeviceClient(context) }
    val scope = rememberCoroutineScope()
    // Keyed on uuid: a new uuid drops the shown list back to null. The unkeyed updatedAt, error,
    // expanded and dialog values keep theirs.
    var list by remember(uuid) { mutableStateOf<DeviceListResult?>(null) }
    var updatedAt by remember { mutableLongStateOf(0L) }
    var error by remember { mutableStateOf<String?>(null) }
    var expanded by remember { mutableStateOf<String?>(null) }
    var dialog by remember { mutableStateOf<Pair<DeviceAction, DeviceInfo>?>(null) }
    var code by remember { mutableStateOf("") }
    // An HttpException with code 402 becomes the device-limit message with 10 filled in. Any other
    // failure, such as an IOException, is formatted by ErrorFormatter.
    val failed = { e: Throwable -> error = if ((e as? HttpException)?.code == 402) context.getString(R.string.devices_limit_error, 10) else ErrorFormatter.format(e, context) }

    /** Runs call on the cloud, then lists the devices again. */
    fun send(call: () -> Unit = {}) = scope.launch {
        // call and getDevices share one runCatching. If call throws, no refetch happens and the
        // old list stays on screen. Only a successful fetch stamps updatedAt and clears error. The
        // default empty call makes send a plain refresh.
        withContext(Dispatchers.IO) { runCatching { call(); client.getDevices(uuid) } }
            .onSuccess { list = it; updatedAt = System.currentTimeMillis(); error = null }.onFailure(failed)
    }

    /** This device leaves the account: the app forgets the account and starts again at the uuid screen. */
    fun logout(device: DeviceInfo) = scope.launch {
        // The preference edit and recreate run only when sendAction succeeded. commit writes
        // synchronously, so the uuid is gone before the recreated activity reads the preferences.
        withContext(Dispatchers.IO) { runCatching { client.sendAction(uuid, device.id, LOGOUT, null) } }.onFailure(failed).onSuccess {
            AccountPrefs(context).prefs.edit().remove("uuid").commit()
            (context as Activity).recreate()
        }
    }
    // Fetches once on entry and again whenever uuid changes. The previous fetch is cancelled with
    // the effect.
    LaunchedEffect(uuid) { send() }
    val colors = MaterialTheme.colorScheme
    val result = list
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.devices_title), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            // Refresh is send with no call, so it only refetches the list.
            WordButton(2, R.string.refresh) { send() }
        }
        // This flag belongs to the whole result, not to one device, and is shown above the list.
        if (result?.revoked == true) Text(stringResource(R.string.devices_revoked_error), color = colors.error)
        error?.let { Text(it, color = colors.error) }
        result?.devices?.forEach { device ->
            key(device.id) {
                // Revoked wins over online. A device that is both gets colors.error, an online one
                // gets primary, and any other gets onSurfaceVariant.
                val accent = if (device.revoked) colors.error else if (device.online) colors.primary else colors.onSurfaceVariant
                // ask only returns a lambda. Running it opens DeviceDialog for that action and
                // device, and nothing reaches the cloud until the dialog confirms.
                fun ask(action: DeviceAction) = { dialog = action to device }
                // Make-main, rename and revoke go through ask. Remove is sent at once, and logout
                // goes to logout without a dialog.
                val row = DeviceRowContent(
                    expanded == device.id, accent.packed(), device, colors.primary.packed(), context, result.main, true, ask(MAKE_MAIN), updatedAt,
                    ask(RENAME), { send { client.sendAction(uuid, device.id, REMOVE, null) } }, ask(REVOKE), { logout(device) },
                )
                // Tapping toggles this device. Since expanded holds a single id, opening one row
                // closes any other.
                Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { expanded = if (expanded == device.id) null else device.id }) {
                    (ComposeFunctions.composableLambda(-609458206, row, currentComposer) as @Composable () -> Unit)()
                }
            }
        }
        OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.devices_pair_hint)) }, singleLine = true)
        TextButton({
            // The code is trimmed before matching, and only group 1 of the pattern reaches
            // claimPair. The field is cleared as soon as the send starts, not when it succeeds. A
            // mismatch only sets error and leaves the text in place.
            val match = CloudDeviceClient.PAIR_PATTERN.pattern.matcher(code.trim())
            if (match.matches()) send { client.claimPair(uuid, match.group(1)) }.also { code = "" }
            else error = context.getString(R.string.devices_pair_invalid)
        }) { Text(stringResource(R.string.devices_pair)) }
    }
    // The dialog is closed before send starts. name is the trimmed new name for RENAME and null
    // for the other actions.
    dialog?.let { (action, device) ->
        DeviceDialog(action, device, { dialog = null }) { name ->
            dialog = null
            send { client.sendAction(uuid, device.id, action, name) }
        }
    }
}

/** A snapshot state as RouteSyncJob's cases read and write it. */
private class SnapshotValue(initial: Any?) : MutableValueState {
    /**
     * Reads of value in composition are tracked, so a write made by RouteSyncJob recomposes
     * PairingCode.
     */
    private val state = mutableStateOf(initial)

    override fun getValue() = state.value

    override fun setValue(value: Any?) {
        state.value = value
    }
}

/**
 * The other side of pairing, for a device without an account: RouteSyncJob case 13 opens a session
 * and polls it while its code shows here as "dbooster-pair:" + code; once a device of an account
 * claims it, onPaired gets that account's uuid.
 */
@Composable
fun PairingCode(onPaired: (Any?) -> Any?) {
    // RouteSyncJob gets all three holders. PairingCode itself reads only waiting and session.
    val waiting = remember { SnapshotValue(false) }
    val session = remember { SnapshotValue(null) }
    val callback = remember { SnapshotValue(null) }
    // Reset on every composition, so the job always reaches the latest onPaired even when the
    // caller passes a new lambda.
    callback.setValue { uuid: String -> onPaired.invoke(uuid) }
    // Keyed on Unit: the job starts once when PairingCode enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) { suspendCoroutineUninterceptedOrReturn { RouteSyncJob(waiting, session, callback, null, 13).invoke(this, it) } }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Below this title the code shows the pair code once session holds a SessionInfo.
        // Otherwise it shows the default error text if waiting is true, and a progress bar if not.
        Text(stringResource(R.string.devices_pair_code), style = MaterialTheme.typography.titleSmall)
        (session.getValue() as SessionInfo?)?.let { SelectionContainer { Text("dbooster-pair:" + it.code) } }
            ?: if (waiting.getValue() == true) Text(stringResource(R.string.default_error_message), color = MaterialTheme.colorScheme.error)
            else LinearProgressIndicator(Modifier.fillMaxWidth())
    }
}

/** The make-main and revoke confirmations and the rename field (titles ScreenRenderer 3, 6 and 4; the field's label 5). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun DeviceDialog(action: DeviceAction, device: DeviceInfo, onDismiss: () -> Unit, onConfirm: (String?) -> Unit) {
    // Each opening starts from device.name, because DeviceDialog leaves composition whenever
    // dialog is set to null.
    var name by remember { mutableStateOf(device.name) }
    val rename = action == RENAME
    AlertDialog(
        onDismiss,
        { TextButton({ onConfirm(if (rename) name.trim() else null) }) { Text(stringResource(R.string.devices_ok)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.devices_cancel)) } },
        title = ScreenRenderer(if (rename) 4 else if (action == MAKE_MAIN) 3 else 6) as @Composable () -> Unit,
        text = {
            if (rename) OutlinedTextField(name, { name = it }, label = ScreenRenderer(5) as @Composable () -> Unit, singleLine = true)
            else Text(device.name)
        },
    )
}

/** The expanded part of a device row: its model, when it was added and the list updated, and what may be done to it. */
class DeviceDetailsContent(
    private val device: DeviceInfo, private val context: Context, private val canManage: Boolean, private val highlight: Long,
    private val showDivider: Boolean, private val onMakeMain: () -> Any?, private val updatedAt: Long, private val onRename: () -> Any?,
    private val onRemove: () -> Any?, private val onRevoke: () -> Any?, private val onLogout: () -> Any?,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * scope and changed are ignored, and composer must be a Compose Composer or the cast throws.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = (composer as Composer).emit { Content() }

    @Composable
    private fun Content() = Column(Modifier.padding(horizontal = 16.dp)) {
        if (showDivider) HorizontalDivider()
        val style = MaterialTheme.typography.bodySmall
        Text(device.model, style = style)
        // firstSeen is shown as a date only. updatedAt, on the next line, is shown as a time only.
        Text(stringResource(R.string.devices_added, DateUtils.formatDateTime(context, device.firstSeen, DateUtils.FORMAT_SHOW_DATE)), style = style)
        Text(stringResource(R.string.devices_updated, DateUtils.formatDateTime(context, updatedAt, DateUtils.FORMAT_SHOW_TIME)), style = style)
        // highlight is a packed colour, unpacked through color() and used as the text buttons'
        // content colour.
        val colors = ButtonDefaults.textButtonColors(contentColor = color(highlight))
        @Composable fun action(text: Int, onClick: () -> Any?) = TextButton({ onClick.invoke() }, colors = colors) { Text(stringResource(text)) }
        FlowRow {
            action(R.string.devices_rename, onRename)
            // The current device gets rename and logout only. For any other device, a user who
            // cannot manage sees only rename. A manager also gets make-main unless the device is
            // main or revoked, revoke unless it is revoked, and delete always.
            if (device.current) action(R.string.devices_logout, onLogout)
            else if (canManage) {
                if (!device.main && !device.revoked) action(R.string.devices_make_main, onMakeMain)
                if (!device.revoked) action(R.string.devices_revoke, onRevoke)
                action(R.string.delete, onRemove)
            }
        }
    }
}
