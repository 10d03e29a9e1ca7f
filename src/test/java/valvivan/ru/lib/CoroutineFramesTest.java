/*
 * Checks that the continuation frames made by SuspendOps.run, ResumingContinuation and
 * ResumableCall feed a resumed value back through their suspend function and on to the completion.
 * It also checks that RefreshTask calls its function once and lets that function's exception
 * escape. One shared completion records every final result in done, so the order of all
 * resumptions is asserted at the end of the first test.
 */
package valvivan.ru.lib;

import static kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED;
import static org.junit.Assert.*;

import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.*;
import org.junit.Test;
import unnamed.*;

/** J27: continuation frames re-enter their suspend functions; RefreshTask. */
public class CoroutineFramesTest {
    /**
     * Results are added here in the order the frames complete, and the final assertion of the
     * first test depends on that order.
     */
    final List<Object> done = new ArrayList<>();
    final Continuation<Object> completion = new Continuation<>() {
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            done.add(result);
        }
    };

    @Test
    public void framesResumeIntoTheirOwners() {
        Continuation[] kept = new Continuation[2];
        // The function keeps the frame it is handed as its continuation and suspends, so the test
        // can resume that frame later.
        Function2<Object, Object, Object> step = (arg, k) -> {
            kept[0] = (Continuation) k;
            return getCOROUTINE_SUSPENDED();
        };
        // run passes the suspended marker through unchanged when the function suspends.
        assertSame(getCOROUTINE_SUSPENDED(), SuspendOps.run(step, "a", completion));
        // Resuming with "x" makes "x" the first entry in done.
        kept[0].resumeWith("x");
        Function3<Object, Object, Object, Object> step2 = (value, arg, k) -> {
            kept[1] = (Continuation) k;
            return getCOROUTINE_SUSPENDED();
        };
        SuspendOps.run(step2, 7L, "b", completion);
        kept[1].resumeWith("y");
        // The function returns the frame's label, so whatever label the frame holds when it
        // re-enters the function becomes the completed result.
        ResumingContinuation resuming = new ResumingContinuation((arg, k) -> ((ResumingContinuation) k).label, completion);
        resuming.label = 1;
        // The label is set to 1, yet done receives 0x80000001, so resumeWith re-enters the
        // function with the sign bit added to the label.
        resuming.resumeWith("r");
        assertEquals("r", resuming.result);
        ResumableCall call = new ResumableCall((a, b, k) -> ((ResumableCall) k).resumeState, new ContinuationImpl(completion) {
            protected Object invokeSuspend(Object result) {
                return result;
            }
        });
        call.resumeState = 2;
        // As with the label above, resumeState 2 reaches done as 0x80000002.
        call.resumeWith("c");
        assertEquals("c", call.result);
        assertEquals(List.of("x", "y", 0x80000001, 0x80000002), done);
    }

    @Test
    public void refreshTaskRefreshesAndPassesItsFailure() {
        int[] calls = {0};
        // The function returns Unit, so run returns Unit directly and the function runs exactly
        // once.
        assertSame(Unit.INSTANCE, new RefreshTask(k -> {
            calls[0]++;
            return Unit.INSTANCE;
        }).run(completion));
        assertEquals(1, calls[0]);
        // An exception thrown by the function escapes from run itself.
        assertThrows(IllegalStateException.class, () -> new RefreshTask(k -> {
            throw new IllegalStateException();
        }).run(completion));
    }
}
