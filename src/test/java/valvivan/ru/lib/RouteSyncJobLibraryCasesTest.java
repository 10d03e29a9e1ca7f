/*
 * Drives RouteSyncJob, whose last constructor argument is the case number, through cases 0 to 5, 7
 * and 10 to 12. Each case calls invoke directly with a receiver and a test continuation. Cases
 * that wait for frames put a BroadcastFrameClock into the continuation's context, and the test
 * then pushes frames by hand. Cases that finish without suspending return their value from invoke.
 * done collects both the results delivered to continuations built by in and the method names
 * recorded by proxies built by stub.
 */
package valvivan.ru.lib;

import static kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED;
import static org.junit.Assert.*;

import android.graphics.*;
import android.view.*;
import android.view.textclassifier.TextClassifier;
import androidx.compose.animation.core.*;
import androidx.compose.foundation.text.input.internal.*;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.runtime.BroadcastFrameClock;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.platform.*;
import androidx.compose.ui.unit.IntRect;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.*;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.*;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.*;

/** J27: RouteSyncJob's library cases 0-5, 7, 10-12. */
@RunWith(RobolectricTestRunner.class)
public class RouteSyncJobLibraryCasesTest {
    /**
     * The suspended marker, cached once so it can be compared by identity.
     */
    static final Object SUSPENDED = getCOROUTINE_SUSPENDED();
    /**
     * The receiver scope for cases that are given no scope of their own.
     */
    static final CoroutineScope SCOPE = GlobalScope.INSTANCE;
    final List<Object> done = new ArrayList<>();
    final Continuation<Object> plain = in(EmptyCoroutineContext.INSTANCE);

    /**
     * Returns a continuation with the given context, for example a frame clock, and adds its
     * completed result to done.
     */
    Continuation<Object> in(CoroutineContext context) {
        return new Continuation<>() {
            public CoroutineContext getContext() {
                return context;
            }

            public void resumeWith(Object result) {
                done.add(result);
            }
        };
    }

    /**
     * A dynamic proxy that records each called method's name into calls. Since List.add returns
     * true, every call then returns answer, and a null answer makes every method return null.
     */
    static <T> T stub(Class<T> type, Object answer, List<Object> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> calls.add(m.getName()) ? answer : null));
    }

    @Test
    public void case0StartsTheInputMethodWithTheInitializedRequest() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        Object[] seen = new Object[2];
        PlatformTextInputSession session = new PlatformTextInputSession() {
            public View getView() {
                return view;
            }

            // Records the request it is started with, then suspends.
            public Object startInputMethod(PlatformTextInputMethodRequest request, Continuation k) {
                seen[1] = request;
                return SUSPENDED;
            }
        };
        Function1<Object, Object> initialize = request -> seen[0] = request;
        Object node = stub(LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode.class, null, done);
        AndroidLegacyPlatformTextInputServiceAdapter adapter = new AndroidLegacyPlatformTextInputServiceAdapter();
        // Case 0 must suspend inside startInputMethod, after initialize has filled in the request.
        assertSame(SUSPENDED, new RouteSyncJob(initialize, adapter, node, null, 0).invoke(session, plain));
        // currentRequest is private, so reflection is used to read it.
        Field current = adapter.getClass().getDeclaredField("currentRequest");
        current.setAccessible(true);
        assertNotNull(seen[0]);
        assertSame(seen[0], seen[1]);
        // The same request object reaches initialize and the session, and is also kept by the
        // adapter.
        assertSame(seen[0], current.get(adapter));
    }

    @Test
    public void case1AnimatesToANewTargetThenTellsTheListener() {
        AnimatedValue animated = new AnimatedValue(AnimatableKt.Animatable(0f, 0.01f));
        // A snap spec with no delay, so a single frame finishes the animation.
        ValueState spec = () -> AnimationSpecKt.snap(0);
        ValueState listener = () -> (Function1<Object, Object>) value -> done.add("heard " + value);
        // The target 0f equals the current value, so case 1 returns Unit at once. Nothing is added
        // to done here, as the final assertion shows.
        assertSame(Unit.INSTANCE, new RouteSyncJob(0f, animated, spec, listener, null, 1).invoke(SCOPE, plain));
        BroadcastFrameClock clock = new BroadcastFrameClock(null);
        // The new target 1f makes case 1 suspend until frames arrive from the clock in the
        // continuation's context.
        assertSame(SUSPENDED, new RouteSyncJob(1f, animated, spec, listener, null, 1).invoke(SCOPE, in(clock)));
        // Frames are sent 100_000_000 ns apart until nothing is waiting on the clock any more.
        for (long t = 0; clock.getHasAwaiters(); t += 100_000_000L) {
            clock.sendFrame(t);
        }
        // The listener hears 1.0 before the continuation completes with Unit.
        assertEquals(List.of("heard 1.0", Unit.INSTANCE), done);
    }

    @Test
    public void case2HandsTheCapturedBoundsToTheConsumer() {
        Object[] seen = new Object[2];
        ScrollCaptureDelegate delegate = new ScrollCaptureDelegate() {
            // Records the area it was asked for and returns a fixed rectangle.
            protected Object captureImage(ScrollCaptureSession session, IntRect area, Continuation k) {
                seen[0] = area;
                return new IntRect(5, 6, 7, 8);
            }
        };
        ScrollCaptureSession session = new ScrollCaptureSession(new android.view.Surface(new SurfaceTexture(false)), new Rect(), new Point());
        Consumer<Rect> consumer = rect -> seen[1] = rect;
        // Case 2 hands Rect(1, 2, 3, 4) to the delegate as an IntRect, and passes the returned
        // IntRect(5, 6, 7, 8) to the consumer as a Rect.
        new RouteSyncJob(delegate, session, new Rect(1, 2, 3, 4), consumer, null, 2).invoke(SCOPE, plain);
        assertEquals(new IntRect(1, 2, 3, 4), seen[0]);
        assertEquals(new Rect(5, 6, 7, 8), seen[1]);
    }

    @Test
    public void cases3And4ShareUpstreamWhileSubscribed() {
        SharedStateFlow shared = new SharedStateFlow(0f);
        FlowSource upstream = FlowSource.of(FlowKt.flowOf(7f));
        // Case 3 takes 5f as the value to reset to.
        RouteSyncJob command = new RouteSyncJob(upstream, shared, 5f, null, 3);
        // STOP before any START leaves the initial 0f in place.
        command.invoke(SharingCommand.STOP, plain);
        assertEquals(0f, shared.getValue());
        // START collects the upstream, so the single emitted value 7f is shared.
        command.invoke(SharingCommand.START, plain);
        assertEquals(7f, shared.getValue());
        // STOP_AND_RESET_REPLAY_CACHE puts back the reset value 5f.
        command.invoke(SharingCommand.STOP_AND_RESET_REPLAY_CACHE, plain);
        assertEquals(5f, shared.getValue());

        SharedStateFlow eager = new SharedStateFlow(0f);
        // Case 4 in IMMEDIATE mode collects at once and returns Unit.
        assertSame(Unit.INSTANCE, new RouteSyncJob(SharingModes.IMMEDIATE, upstream, eager, 5f, null, 4).invoke(SCOPE, plain));
        assertEquals(7f, eager.getValue());
        SharingStarted whileSubscribed = SharingStarted.Companion.WhileSubscribed(0, 0);
        // With the unconfined dispatcher, each launch runs synchronously up to its first
        // suspension, so values can be checked right after launch.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
        launch(scope, (s, k) -> new RouteSyncJob(whileSubscribed, upstream, shared, 5f, null, 4).invoke(s, k));
        // A collector that discards its values gives the WhileSubscribed sharing exactly one
        // subscriber.
        Job subscriber = launch(scope, (s, k) -> shared.collect(DiscardingCollector.INSTANCE, k));
        assertEquals(7f, shared.getValue());
        // Cancelling the only subscriber under WhileSubscribed(0, 0) stops the sharing and resets
        // the value to 5f.
        subscriber.cancel(null);
        assertEquals(5f, shared.getValue());
        // Cancelling the scope ends the still-running sharing coroutine.
        CoroutineScopeKt.cancel(scope, null);
    }

    static Job launch(CoroutineScope scope, Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Test
    public void case5RunsTheTransitionOnEachFrame() {
        BroadcastFrameClock clock = new BroadcastFrameClock(null);
        FrameTarget target = new FrameTarget(new InfiniteTransition("t"));
        // Every call on this stub returns null.
        MutableValueState noOverride = stub(MutableValueState.class, null, done);
        // Case 5 suspends waiting for a frame.
        assertSame(SUSPENDED, new RouteSyncJob(noOverride, target, null, 5).invoke(SCOPE, in(clock)));
        clock.sendFrame(100);
        // The first frame's time, 100, becomes the transition's start time.
        assertEquals(100, target.getStartTimeNanos());
        // A new frame is awaited again after the first, so the transition keeps running frame by
        // frame.
        assertTrue(clock.getHasAwaiters());
    }

    @Test
    public void case7ClassifiesWithTheSessionItKeeps() {
        TextClassifierHolder holder = new TextClassifierHolder(EmptyCoroutineContext.INSTANCE, RuntimeEnvironment.getApplication(), SelectedTextType.StaticText);
        // Returns "x" for NO_OP and otherwise the classifier itself, so the result shows which
        // classifier was used.
        Function2<Object, Object, Object> classify = (classifier, k) -> classifier == TextClassifier.NO_OP ? "x" : classifier;
        holder.classifier = TextClassifier.NO_OP;
        // A classifier that is already held is used as it is.
        assertEquals("x", new RouteSyncJob(holder, classify, null, 7).invoke(SCOPE, plain));
        holder.classifier = null;
        // With no classifier held, case 7 creates one, stores it in the holder and passes that
        // same object to classify.
        Object session = new RouteSyncJob(holder, classify, null, 7).invoke(SCOPE, plain);
        assertNotNull(session);
        assertSame(holder.classifier, session);
        // The holder's mutex is unlocked again once the case returns.
        assertFalse(holder.lock.mutex.isLocked());
    }

    @Test
    public void case10LeavesTheSelectionWithoutClassifier() {
        SelectionController controller = new SelectionController(null, null, null);
        controller.pendingSelection = "p";
        // Case 10 returns Unit and leaves pendingSelection unchanged.
        assertSame(Unit.INSTANCE, new RouteSyncJob(controller, new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.LongRef(), null, 10).invoke(SCOPE, plain));
        assertEquals("p", controller.pendingSelection);
    }

    @Test
    public void case11RunsOneBlockAtATime() {
        AtomicReference<Object> slot = new AtomicReference<>();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
        Function1<Object, Object> start = s -> 42;
        Function2<Object, Object, Object> body = (value, k) -> value;
        // start yields 42 and body returns its argument, so the result 42 has passed from start
        // through body.
        assertEquals(42, new RouteSyncJob(start, slot, body, null, 11).invoke(scope, plain));
        // The slot is cleared once the block has finished.
        assertNull(slot.get());
        Job previous = JobKt.Job(null);
        // This places an active block holding a previous job into the slot.
        slot.set(new ActiveBlock(new JobCore(previous), 1));
        assertEquals(42, new RouteSyncJob(start, slot, body, null, 11).invoke(scope, plain));
        // Starting a new block cancels the previous job and still leaves the slot empty
        // afterwards.
        assertTrue(previous.isCancelled());
        assertNull(slot.get());
    }

    @Test
    public void case12AwaitsEachGestureOnTheHost() {
        // Every call on this host returns Unit and records its method name in done.
        PointerInputScope host = stub(PointerInputScope.class, Unit.INSTANCE, done);
        Function3<Object, Object, Object, Object> onPress = (scope, offset, k) -> Unit.INSTANCE;
        Function1<Object, Object> onTap = offset -> Unit.INSTANCE;
        assertSame(Unit.INSTANCE, new RouteSyncJob(host, onPress, onTap, null, 12).invoke(SCOPE, plain));
        // Case 12 makes exactly one call on the host, to awaitPointerEventScope, and finishes with
        // Unit because that call returns at once.
        assertEquals(List.of("awaitPointerEventScope"), done);
    }
}
