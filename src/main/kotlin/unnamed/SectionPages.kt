package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import valvivan.ru.R

/** A settings section: back arrow (ScreenRenderer kind backIcon) and title; system back does the same. */
@Composable
internal fun SectionPage(title: Int, backIcon: Int, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    VpnScreenHelpers.BackHandlerEffect(false, { onBack() }, currentComposer, 0)
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            WordButton(backIcon, R.string.back, onClick = onBack)
            Text(stringResource(title), style = MaterialTheme.typography.titleLarge)
        }
        content()
    }
}

/** One option of a single choice. */
@Composable
internal fun Option(label: String, selected: Boolean, onClick: () -> Unit) = SettingRow(label, null, { RadioButton(selected, null) }, onClick = onClick)

/** The server choice section: each RouteChoice, the current one marked; a pick goes to onSelect. */
@Composable
fun ServersPage(current: RouteChoice, onSelect: (Any?) -> Any?, onBack: () -> Any?) = SectionPage(R.string.settings_servers, 12, { onBack.invoke() }) {
    for (choice in RouteChoice.entries) {
        Option(stringResource(if (choice == RouteChoice.WHITELIST) R.string.route_whitelist else R.string.route_auto), choice == current) { onSelect.invoke(choice) }
    }
}

/** The DNS section: each DnsServer, the stored one marked; a pick, or back with the stored one, goes to onSelect. */
@Composable
fun DnsPage(prefs: DnsPreferences, onSelect: (Any?) -> Any?) {
    val current = prefs.dns
    SectionPage(R.string.settings_dns, 22, { onSelect.invoke(current) }) {
        for (dns in DnsServer.entries) Option(stringResource(dns.labelRes), dns == current) { onSelect.invoke(dns) }
    }
}
