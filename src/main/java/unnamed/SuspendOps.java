package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Suspend calls in compiled form: run(step, ...) calls the suspend function step with the other
 * arguments in a new frame and returns its result. When step suspends and later resumes the
 * frame, the frame re-enters run with its sign bit set, and run returns the resumed value.
 */
public final class SuspendOps {
    /** step(arg). */
    public static Object run(Function2 step, Object arg, Continuation continuation) {
        if (continuation instanceof SuspendContinuation frame && (frame.label & Integer.MIN_VALUE) != 0) {
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            return frame.result;
        }
        SuspendContinuation frame = new SuspendContinuation(continuation);
        frame.label = 1;
        return step.invoke(arg, frame);
    }

    /** step(value, arg). */
    public static Object run(Function3 step, long value, Object arg, Continuation continuation) {
        if (continuation instanceof SuspendingContinuation frame && (frame.label & Integer.MIN_VALUE) != 0) {
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            return frame.result;
        }
        SuspendingContinuation frame = new SuspendingContinuation(continuation);
        frame.label = 1;
        return step.invoke(value, arg, frame);
    }
}
