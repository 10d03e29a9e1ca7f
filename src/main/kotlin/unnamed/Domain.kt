package unnamed

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.focus.FocusRequester
import valvivan.ru.R

/** The screen shown instead of the tabbed main page; null is the main page. */
enum class Section { BUY, UUID, ROUTING, SUBSCRIPTION, DNS, SERVERS }

/** The bottom tabs; SERVERS is the home tab, where the app starts. */
enum class SubscriptionStatus(val label: Int) { KEYS(R.string.tab_keys), SERVERS(R.string.tab_home), SETTINGS(R.string.tab_settings) }

/** The activity's state that outlives a composition: how many times it was asked to connect. */
class ScreenModel {
    @JvmField val connectRequests = mutableIntStateOf(0)
}

/** The focus target of the home panel's connect button. */
class JobHolder {
    @JvmField val requester = FocusRequester()
}

/** The account's subscription: its expiry as last received, and the cloud calls for it and the keys. */
class DeviceRegistry(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("account", 0)

    /** The expiry in ms as last received, or null before the first. */
    fun expiryTime(): Long? = if (prefs.contains("expires_at")) prefs.getLong("expires_at", 0) else null

    /** Fetches and stores the expiry of uuid's subscription (0 when it has none). */
    fun fetchExpiry(uuid: String): Long =
        CloudDeviceClient.request("GET", "https://cloud.example/api/subscription/$uuid", null).optLong("expires_at")
            .also { prefs.edit().putLong("expires_at", it).apply() }

    /** The subscription's status; 402 when it is not paid. */
    fun fetchStatus(uuid: String) = StatusInfo(fetchExpiry(uuid))

    /** Hands a paid purchase to the cloud, which extends uuid's subscription or makes a new account; the account's uuid. */
    fun purchase(uuid: String?, token: String): String =
        CloudDeviceClient.request("POST", "https://cloud.example/api/purchase", org.json.JSONObject().put("uuid", uuid).put("token", token)).getString("uuid")

    /** The account's server keys. */
    fun fetchKeys(uuid: String): List<String> =
        CloudDeviceClient.request("GET", "https://cloud.example/api/account/$uuid/keys", null).getJSONArray("keys")
            .let { keys -> List(keys.length()) { keys.getString(it) } }
}
