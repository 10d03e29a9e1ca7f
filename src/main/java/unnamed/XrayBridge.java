/*
 * Static helpers for the libXray core and the VPN service. invokeCore is the single request path:
 * it wraps a method and an optional payload in an envelope and returns the reply's data or throws
 * CoreException. parseShareLinks uses it to turn a key into outbound entries, and resolveVpnState
 * starts or stops XrayVpnService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import valvivan.ru.R;
import valvivan.ru.vpn.XrayVpnService;

import java.io.IOException;

import libXray.LibXray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Обёртка над libXray: JSON-запросы к ядру через invoke.
 */
public abstract class XrayBridge {

    /** Упаковывает два float в long: первый в старшие 32 бита, второй в младшие. */
    public static final long packFloats(float first, float second) {
        // The low word is masked to 32 bits so that a negative int from the second float cannot
        // sign-extend over the first; for example, packFloats(1f, 0f) gives 0x3F80000000000000.
        return (long)Float.floatToRawIntBits(first) << 32 | ((long)Float.floatToRawIntBits(second) & 4294967295L);
    }

    public static Object invokeCore(String method, JSONObject payload) throws JSONException, CoreException {
        JSONObject envelope = new JSONObject().put("apiVersion", 3L).put("method", method);
        if (payload != null) {
            envelope.put("payload", payload);
        }
        JSONObject response = new JSONObject(LibXray.invoke(envelope.toString()));
        if (response.optBoolean("success")) {
            return response.opt("data");
        }
        String error = response.optString("error");
        // A non-blank core message is passed on with no string resource; only a missing or blank
        // one falls back to the generic resource.
        if (!StringsKt.isBlank(error)) throw new CoreException(error, null);
        throw new CoreException("unknown core error", R.string.error_core_unknown);
    }

    public static JSONArray parseShareLinks(String vlessKey) throws IOException, JSONException, CoreException {
        Object data = invokeCore("convertShareLinksToXrayJson", new JSONObject().put("text", KeySource.resolve(vlessKey)));
        JSONObject config = data instanceof JSONObject ? (JSONObject)data : null;
        JSONArray outbounds = config == null ? null : config.optJSONArray("outbounds");
        // Null data, a non-object reply or an empty or missing outbounds array all count as a key
        // with no servers.
        if (outbounds != null && outbounds.length() != 0) return outbounds;
        else throw new CoreException("no servers in key", R.string.error_no_servers_in_key);
    }

    public static ToggleResult resolveVpnState(Context context) {
        VpnState startable = (VpnState)VpnStateHolder.INSTANCE.state.getValue();
        if (!StringUtils.equal(startable, ConnectedState.INSTANCE) && !StringUtils.equal(startable, ConnectingState.INSTANCE)) {
            // The key is checked before VPN consent, so a missing key always gives
            // ToggleRefused(false).
            if (StringsKt.isBlank(new KeyManager(context).selectedKey())) {
                return new ToggleRefused(false);
            }
            // prepare returns an Intent while VPN consent is still missing. The result is
            // ToggleRefused(true), the same outcome as a failed background start below.
            if (VpnService.prepare(context) != null) {
                return new ToggleRefused(true);
            }
            try {
                VpnWidgetUtils.startVpnService(context);
                return ToggleDone.INSTANCE;
            } catch (Exception exception) {
                Log.w("VALVIVAN", "Запуск в фоне не удался", exception);
                return new ToggleRefused(true);
            }
        }
        // Reached when the state is running or starting; the stop is requested by sending the STOP
        // action to the service.
        Intent intent = new Intent(context, XrayVpnService.class).setAction("valvivan.ru.STOP");
        context.startService(intent);
        return ToggleDone.INSTANCE;
    }

}
