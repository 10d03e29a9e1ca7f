/*
 * A routing settings page: a tab row picks one of three newline-joined rule lists kept in
 * BlockListStore.prefs, or the set of apps sent direct. Each edit writes its pref at once and sets
 * a page-level changed flag, which back hands to onDone. Rules and Apps keep their lists as
 * snapshot state lists copied from the store, so the UI redraws on each edit without reading the
 * prefs again.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import valvivan.ru.R

/** The BlockListStore prefs the first three tabs edit: domains sent direct, blocked domains, subnets sent direct. */
private val listKeys = arrayOf("direct_domains", "blocked_domains", "direct_cidrs")

/**
 * The routing section: tabs for direct domains, blocked domains and direct subnets (add, delete) and
 * for the apps that bypass the VPN (search, tick). Back reports to onDone whether anything changed.
 */
@Composable
fun RoutingPage(store: BlockListStore, onDone: (Any?) -> Any?) {
    // Remembered at page level, so once any tab makes an edit it stays true across tab switches.
    var changed by remember { mutableStateOf(false) }
    var tab by remember { mutableIntStateOf(0) }
    SectionPage(R.string.settings_routing, 16, { onDone.invoke(changed) }) {
        PrimaryScrollableTabRow(tab) {
            stringArrayResource(R.array.routing_tabs).forEachIndexed { index, name -> Tab(tab == index, { tab = index }, text = { Text(name) }) }
        }
        // Tabs 0 to 2 index listKeys and the store lists; any later tab shows the apps.
        if (tab < 3) Rules(store, tab) { changed = true } else Apps(store) { changed = true }
    }
}

@Composable
private fun Rules(store: BlockListStore, tab: Int, onChange: () -> Unit) {
    // Keyed on tab, so a switch rebuilds the list from the store. Index 1, for example, picks
    // blockedDomains, which matches listKeys[1].
    val rules = remember(tab) { mutableStateListOf(*listOf(store.directDomains, store.blockedDomains, store.directCidrs)[tab].toTypedArray()) }
    var entry by remember(tab) { mutableStateOf("") }
    // Writes the whole list asynchronously with apply. The rules a.com and b.org, for example, are
    // stored as one string with a newline between them.
    val save = {
        store.prefs.edit().putString(listKeys[tab], rules.joinToString("\n")).apply()
        onChange()
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(entry, { entry = it }, Modifier.weight(1f), label = { Text(stringResource(R.string.routing_entry)) }, singleLine = true)
        // A trimmed entry goes to the top of the list, and the field is cleared.
        WordButton(13, R.string.add, enabled = entry.isNotBlank()) { rules.add(0, entry.trim()); entry = ""; save() }
    }
    LazyColumn {
        // remove drops only the first equal entry, so a rule added twice needs two deletes.
        items(rules.toList()) { rule -> ListItem({ Text(rule.toString()) }, trailingContent = { WordButton(14, R.string.delete) { rules.remove(rule); save() } }) }
    }
}

/** The launchable apps (RouteSyncJob case 9: the direct ones first), filtered by the search; a tick sends an app direct. */
@Composable
private fun Apps(store: BlockListStore, onChange: () -> Unit) {
    val context = LocalContext.current
    val direct = remember { mutableStateListOf(*store.directApps.toTypedArray()) }
    // Starts as an empty list. RouteSyncJob kind 9 writes the app list through the
    // MutableCacheState wrapper, which reads and sets this produceState value.
    val apps by produceState<Any?>(emptyList<Any?>()) {
        val scope = this
        val state = MutableCacheState(object : MutableValueState {
            override fun getValue() = scope.value

            override fun setValue(value: Any?) {
                scope.value = value
            }
        })
        suspendCoroutineUninterceptedOrReturn { RouteSyncJob(context, direct.toSet(), null, 9).invoke(state, it) }
    }
    val pm = context.packageManager
    val labeled = remember(apps) { (apps as List<*>).map { it as String to pm.getApplicationLabel(pm.getApplicationInfo(it, 0)).toString() } }
    var query by remember { mutableStateOf("") }
    OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), label = { Shown(15) }, singleLine = true)
    LazyColumn {
        // Matches the query case-insensitively against the package name or the label; an empty
        // query matches every app.
        items(labeled.filter { (app, label) -> app.contains(query, true) || label.contains(query, true) }) { (app, label) ->
            val on = app in direct
            SettingRow(label, app, trailing = { Checkbox(on, null) }) {
                if (on) direct.remove(app) else direct.add(app)
                // Stores the direct apps as a string set, which keeps no order.
                store.prefs.edit().putStringSet("direct_apps", direct.map { it.toString() }.toSet()).apply()
                onChange()
            }
        }
    }
}
