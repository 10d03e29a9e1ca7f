package unnamed

import android.content.Context
import android.util.Base64
import org.json.JSONObject

/** An account's paid subscription: paid until expiresAt (ms). */
class StatusInfo(@JvmField val expiresAt: Long)

/** The one trial a device gets: for uuid's account, or with no uuid for a new account. */
class TrialApi(private val context: Context, private val uuid: String?) {
    /** The account's uuid; 409 when this device had its trial. */
    fun activate(): String = CloudDeviceClient.request(
        "POST", "https://cloud.example/api/trial", JSONObject().put("device", CloudDeviceClient(context).deviceHash()).put("uuid", uuid),
    ).getString("uuid")
}

/** A subscription URL's share links. */
object SubscriptionSource {
    /** The links the URL serves, one a line, as plain text or base64. */
    fun download(url: String): List<String> {
        val text = KeySource.resolve(url)
        val plain = if ("://" in text) text else String(Base64.decode(text.trim(), Base64.DEFAULT))
        return plain.lines().map { it.trim() }.filter { "://" in it }
    }
}
