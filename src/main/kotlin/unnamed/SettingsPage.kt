package unnamed

import android.app.Activity
import android.app.StatusBarManager
import android.content.ComponentName
import android.content.SharedPreferences
import android.graphics.drawable.Icon
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import valvivan.ru.R
import valvivan.ru.vpn.VpnTileService

/** ScreenRenderer's composable content of kind (a dialog text or an icon). */
@Composable
internal fun Shown(kind: Int) {
    ScreenRenderer(kind).invoke(currentComposer, 0)
}

/** A button showing ScreenRenderer's icon of kind (a placeholder square) with its word beside it. */
@Composable
internal fun WordButton(kind: Int, word: Int, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    TextButton(onClick, modifier, enabled) { Shown(kind); Text(stringResource(word)) }

/** A clickable settings row: label, the current value under it, an optional leading and trailing part. */
@Composable
internal fun SettingRow(label: String, value: String?, leading: (@Composable () -> Unit)? = null, trailing: (@Composable () -> Unit)? = null, onClick: () -> Unit) =
    ListItem({ Text(label) }, Modifier.clickable(onClick = onClick), supportingContent = value?.let { { Text(it) } }, leadingContent = leading, trailingContent = trailing)

/**
 * The settings tab: rows opening the subscription, account, routing and DNS sections; font, language and
 * display mode; the service's toggles (a change restarts an active VPN through onApply); the always-on,
 * password and reset dialogs; the Quick Settings tile (API 33+) and the update check.
 */
@Composable
fun SettingsPage(
    activeUntil: String, onSubscription: () -> Any?, uuidShort: String, onUuid: () -> Any?, routing: String, onRouting: () -> Any?,
    dns: String, onDns: () -> Any?, font: FontChoice, onFont: (Any?, Any?) -> Any?, language: LanguageChoice, onLanguage: (Any?) -> Any?,
    displayMode: DisplayMode, onDisplayMode: (Any?) -> Any?, serverPrefs: SettingsStore, onApply: () -> Any?, onCheckUpdates: () -> Any?,
    onAlwaysOn: () -> Any?, modifier: Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = serverPrefs.prefs
    // The ScreenRenderer kind of the open dialog's title (8 reset, 10/11 password, 19 always-on); 0 = none.
    var dialog by remember { mutableIntStateOf(0) }
    Column(modifier.verticalScroll(rememberScrollState())) {
        SettingRow(stringResource(R.string.sub_title), activeUntil) { onSubscription.invoke() }
        SettingRow(stringResource(R.string.settings_account), uuidShort) { onUuid.invoke() }
        SettingRow(stringResource(R.string.settings_routing), routing) { onRouting.invoke() }
        SettingRow(stringResource(R.string.settings_dns), dns) { onDns.invoke() }
        Choice(R.string.settings_font, R.array.settings_fonts, font.ordinal) { scope.launch { onFont.call(FontChoice.entries[it]) } }
        Choice(R.string.settings_language, R.array.settings_languages, language.ordinal) { onLanguage.invoke(LanguageChoice.entries[it]) }
        Choice(R.string.settings_theme, R.array.settings_themes, displayMode.ordinal) { onDisplayMode.invoke(DisplayMode.entries[it]) }
        Toggle(prefs, "ipv6", false, R.string.settings_ipv6, onApply)
        Toggle(prefs, "mux", false, R.string.settings_mux, onApply)
        Toggle(prefs, "auto_reconnect", true, R.string.settings_auto_reconnect, onApply)
        SettingRow(stringResource(R.string.always_on_title), null) { dialog = 19 }
        val locked = remember(dialog) { prefs.contains("password") }
        SettingRow(stringResource(if (locked) R.string.password_disable_title else R.string.password_set_title), null) { dialog = if (locked) 11 else 10 }
        if (Build.VERSION.SDK_INT >= 33) {
            val added = remember { mutableStateOf(false) }
            SettingRow(stringResource(R.string.settings_tile), if (added.value) "\u2713" else null, { Shown(18) }) {
                context.getSystemService(StatusBarManager::class.java)!!.requestAddTileService(ComponentName(context, VpnTileService::class.java),
                    context.getString(R.string.app_name), Icon.createWithResource(context, R.drawable.ic_shield), context.mainExecutor, ValueToBoolConsumer(added)::accept)
            }
        }
        SettingRow(stringResource(R.string.settings_updates), null) { onCheckUpdates.invoke() }
        SettingRow(stringResource(R.string.reset_title), null) { dialog = 8 }
    }
    val kind = dialog
    val close = { dialog = 0 }
    when (kind) {
        8, 19 -> AlertDialog(close, {
            TextButton({
                close()
                if (kind == 19) onAlwaysOn.invoke() else reset(context as Activity)
            }) { Text(stringResource(R.string.settings_ok)) }
        }, dismissButton = { TextButton(close) { Text(stringResource(R.string.settings_cancel)) } }, title = { Shown(kind) }, text = { Shown(kind + 1) })
        10, 11 -> PasswordDialog(if (kind == 10) 0 else 2, { Shown(kind) }, { close() }, close)
    }
}

/** Reset: every key, account and setting is removed, and the activity starts over (on the account screen). */
private fun reset(activity: Activity) {
    for (name in listOf("valvivan", "account")) activity.getSharedPreferences(name, 0).edit().clear().commit()
    activity.recreate()
}

/** An enum setting: the row shows the chosen name of the array, a dialog offers them all. */
@Composable
private fun Choice(label: Int, names: Int, selected: Int, onPick: (Int) -> Unit) {
    var open by remember { mutableStateOf(false) }
    val options = stringArrayResource(names)
    SettingRow(stringResource(label), options[selected]) { open = true }
    if (open) AlertDialog({ open = false }, {}, title = { Text(stringResource(label)) }, text = {
        Column { options.forEachIndexed { index, name -> Option(name, index == selected) { open = false; onPick(index) } } }
    })
}

/** A boolean pref the VPN service reads; a change is stored, then applied. */
@Composable
private fun Toggle(prefs: SharedPreferences, key: String, default: Boolean, label: Int, onApply: () -> Any?) {
    var on by remember { mutableStateOf(prefs.getBoolean(key, default)) }
    SettingRow(stringResource(label), null, trailing = { Switch(on, null) }) {
        on = !on
        prefs.edit().putBoolean(key, on).commit()
        onApply.invoke()
    }
}
