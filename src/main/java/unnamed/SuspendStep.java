package unnamed;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.SharingCommand;

/**
 * Kind 1: the predicate "command is not START". Kind 2: opens a pairing session on the cloud
 * (POST /api/pair, reply {"code": ...}) and returns OutcomeBox(SessionInfo), or
 * OutcomeBox(Failure) when that fails; it blocks, so it runs on the background dispatcher.
 */
public final class SuspendStep implements Function2<Object, Object, Object> {
    public final int kind;

    public SuspendStep(int arity, Continuation completion, int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument, Object continuation) {
        if (kind == 1) {
            return argument != SharingCommand.START;
        }
        try {
            JSONObject reply = CloudDeviceClient.request("POST", "https://cloud.example/api/pair", new JSONObject());
            return new OutcomeBox(new SessionInfo(reply.getString("code")));
        } catch (Exception e) {
            return new OutcomeBox(new Failure(e));
        }
    }
}
