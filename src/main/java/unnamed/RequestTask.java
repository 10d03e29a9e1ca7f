package unnamed;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Kind 2: asks the cloud once whether the pairing session was claimed (GET /api/pair/CODE, reply
 * {"uuid": ...} once claimed). Returns OutcomeBox(uuid), OutcomeBox(null) while unclaimed, or
 * OutcomeBox(Failure): with RetryableFailure when the session is gone (404 or 410). It blocks,
 * so it runs on the background dispatcher.
 */
public final class RequestTask implements Function2<Object, Object, Object> {
    public final SessionInfo session;

    public RequestTask(SessionInfo session, Continuation completion, int kind) {
        this.session = session;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        try {
            JSONObject reply = CloudDeviceClient.request("GET", "https://cloud.example/api/pair/" + session.code, null);
            return new OutcomeBox(reply.isNull("uuid") ? null : reply.getString("uuid"));
        } catch (HttpException e) {
            Throwable failure = e.code == 404 || e.code == 410 ? new RetryableFailure("pairing session " + e.code) : e;
            return new OutcomeBox(new Failure(failure));
        } catch (Exception e) {
            return new OutcomeBox(new Failure(e));
        }
    }
}
