package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.VpnService
import android.provider.Settings
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import valvivan.ru.R
import valvivan.ru.vpn.XrayVpnService

/** R8-merged: sets state to the section (or tab) that kind stands for. */
class SectionClick(private val state: MutableStateFlow, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        state.value = when (kind) {
            17, 28 -> Section.SUBSCRIPTION
            18, 22 -> Section.UUID
            19 -> Section.ROUTING
            20 -> Section.DNS
            23 -> Section.BUY
            27 -> SubscriptionStatus.SERVERS
            29 -> Section.SERVERS
            else -> null // 21, 24, 25, 26: close the dialog or section
        }
        return Unit
    }
}

/** R8-merged: 7 does nothing; 22 and 23 make the section (none) and tab (home) states; 25 is an empty semantics block. */
class SuspendTask(private val kind: Int) : () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? = when (kind) {
        22 -> mutableStateOf(null)
        23 -> mutableStateOf(SubscriptionStatus.SERVERS)
        else -> Unit
    }

    override fun invoke(receiver: Any?): Any? = Unit
}

/** The notification-permission result; nothing depends on it. */
class ResultHandler(kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?) = Unit
}

/** The VPN-consent result: given, the VPN starts; refused, the error says so. */
class NetworkMonitor(private val context: Context, private val resources: Resources, private val errorState: MutableStateFlow, kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        if ((result as ActivityResult).resultCode == Activity.RESULT_OK) VpnWidgetUtils.startVpnService(context)
        else errorState.value = resources.getString(R.string.error_no_vpn_permission)
        return Unit
    }
}

/** The connect button: stops an active VPN, otherwise asks for VPN consent when needed and starts it. */
class CardHandler(private val active: Boolean, private val context: Context, private val errorState: MutableStateFlow, private val launcher: DerivedState) : () -> Any? {
    override fun invoke(): Any? {
        if (active) context.startService(Intent(context, XrayVpnService::class.java).setAction("valvivan.ru.STOP"))
        else {
            errorState.value = null
            connect(context, launcher)
        }
        return Unit
    }
}

internal fun connect(context: Context, launcher: DerivedState) {
    val consent = VpnService.prepare(context)
    if (consent != null) launcher.launch(consent) else VpnWidgetUtils.startVpnService(context)
}

/** The purchase result (a new account's uuid) goes to the uuid screen. */
class BuyAction(private val buyResultState: MutableStateFlow, private val sectionState: MutableStateFlow, kind: Int) : (Any?) -> Any? {
    override fun invoke(uuid: Any?): Any? {
        buyResultState.value = uuid
        sectionState.value = Section.UUID
        return Unit
    }
}

/** Leaving the routing section: the summary is read again and a changed routing restarts an active VPN. */
class RoutingSelector(
    private val resources: Resources, private val store: BlockListStore, private val active: Boolean, private val context: Context,
    private val sectionState: MutableStateFlow, private val routingState: MutableStateFlow,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val summary = ComposeFunctions.routingSummary(resources, store)
        if (active && result == true) VpnWidgetUtils.startVpnService(context)
        routingState.value = summary
        sectionState.value = null
        return Unit
    }
}

/** A choice from the DNS section (kind 1) or the servers section (kind 2): stored, shown, applied to an active VPN. */
class DnsSelector(
    private val owner: Any, private val active: Boolean, private val context: Context, private val sectionState: MutableStateFlow,
    private val valueState: MutableStateFlow, private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(choice: Any?): Any? {
        val changed = choice != valueState.value
        if (kind == 1) (owner as DnsPreferences).prefs.edit().putString("dns", (choice as DnsServer).name).apply()
        else (owner as SettingsStore).prefs.edit().putString("server_choice", (choice as RouteChoice).name).apply()
        valueState.value = choice
        if (active && changed) VpnWidgetUtils.startVpnService(context)
        sectionState.value = null
        return Unit
    }
}

/** Settings actions on the VPN: kind 0 restarts an active VPN (settings changed), kind 1 opens the system VPN settings (always-on). */
class RetryHandler(private val active: Boolean, private val context: Context, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 1) context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        else if (active) VpnWidgetUtils.startVpnService(context)
        return Unit
    }
}

class TabSelectHandler(private val tabState: MutableStateFlow, kind: Int) : (Any?) -> Any? {
    override fun invoke(tab: Any?): Any? {
        tabState.value = tab
        return Unit
    }
}

/** "Check for updates": looks for an update now; one found opens the update dialog. */
class YieldCallback(
    private val scope: CoroutineScope, private val checker: UpdateChecker, private val context: Context, private val updateState: MutableStateFlow, kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = scope.launch { updateState.value = latestUpdate(checker) }
}

/** The newest update, or null when there is none or the check failed. */
internal suspend fun latestUpdate(checker: UpdateChecker) = withContext(Dispatchers.IO) { runCatching { checker.check() }.getOrNull() }
