/*
 * Checks three coroutine routines on TrialLoader. followLatest animates toward values read from a
 * channel. mutate and mutateWithPriority run a block under a MutationLock. loadView reads the
 * animator duration scale, runs a recompose loop on the caller's frame clock, and removes a
 * lifecycle observer when it is cancelled. Coroutines are launched on the unconfined dispatcher so
 * they run synchronously up to their first suspension, which lets each test step them forward with
 * queued runnables or sent frames.
 */
package valvivan.ru.lib;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import androidx.compose.animation.core.*;
import androidx.compose.runtime.*;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.*;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.*;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.*;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.*;

/** J27: TrialLoader's library fragments (animateValueAsState loop, MutatorMutex, WindowRecomposer runner). */
@RunWith(RobolectricTestRunner.class)
public class TrialLoaderLibraryTest {
    final TrialLoader loader = new TrialLoader();

    /**
     * Launches on the unconfined dispatcher, so the block starts running before launch returns.
     */
    static Job start(CoroutineScope scope, Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        return BuildersKt.launch(scope, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, block);
    }

    /**
     * Wraps a value in a snapshot state with structural equality, which is the form followLatest
     * reads its spec and callback from.
     */
    static <T> MutableState<Object> state(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Test
    public void followLatestAnimatesOnlyTheLatestOfTwoQuickSends() {
        // Holds every runnable that the animation scope dispatches, so animations advance only
        // when the test runs them.
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        BroadcastFrameClock clock = new BroadcastFrameClock(null);
        CoroutineScope animations = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(queue::add).plus(clock));
        // The channel is unlimited, so both sends complete before followLatest starts reading.
        Channel<Object> channel = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);
        start(GlobalScope.INSTANCE, (s, k) -> {
            channel.send(1f, k); // an unlimited channel never suspends
            return channel.send(2f, k);
        });
        List<Object> finished = new ArrayList<>();
        Function1<Object, Unit> onFinished = value -> {
            finished.add(value);
            return Unit.INSTANCE;
        };
        TargetAnimation animation = new TargetAnimation((Animatable) AnimatableKt.Animatable(0f, 0.01f));
        start(GlobalScope.INSTANCE, (s, k) -> loader.followLatest(animations, channel, animation,
                state(AnimationSpecKt.snap(0)), state(onFinished), k));
        // After both values are buffered, exactly one runnable is queued.
        assertEquals(1, queue.size());
        queue.poll().run();
        // A single frame is enough to finish the snap animation.
        clock.sendFrame(0L);
        while (!queue.isEmpty()) queue.poll().run();
        // Only 2f is reported as finished; 1f never reaches onFinished.
        assertEquals(List.of(2f), finished);
    }

    @Test
    public void mutateRunsTheBlockUnderTheLockAndClearsTheMutationAfter() throws InterruptedException {
        MutationLock lock = new MutationLock();
        boolean[] held = {false};
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> loader.mutate(s, lock, b -> {
            // While the block runs, the mutex must be locked and a current mutation must be
            // recorded.
            held[0] = lock.getMutex().isLocked() && lock.getCurrent().get() != null;
            return "done";
        }, k));
        assertEquals("done", result);
        assertTrue(held[0]);
        // Afterwards the current mutation is cleared and the mutex is released.
        assertNull(lock.getCurrent().get());
        assertFalse(lock.getMutex().isLocked());
    }

    @Test
    public void mutateWithPriorityCancelsThePreviousHolder() {
        MutationLock lock = new MutationLock();
        // The first holder keeps the lock until it is cancelled.
        Job first = start(GlobalScope.INSTANCE, (s, k) -> loader.mutateWithPriority(s, lock, DelayKt::awaitCancellation, k));
        // On the unconfined dispatcher, the second call completes before async returns, so
        // getCompleted can be read directly.
        Deferred<Object> second = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (s, k) -> loader.mutateWithPriority(s, lock, b -> "second", k));
        assertEquals("second", second.getCompleted());
        // The first holder is cancelled with a MutationCancellation.
        assertTrue(first.getCancellationException() instanceof MutationCancellation);
        assertNull(lock.getCurrent().get());
    }

    @Test
    public void loadViewAppliesTheScaleRecomposesOnTheCallersClockAndRemovesTheObserver() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets the global animator duration scale to 0.5, which loadView then writes into the
        // setting.
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f);
        Ref.ObjectRef<DurationScaleSetting> setting = new Ref.ObjectRef<>();
        setting.element = new DurationScaleSetting();
        RecomposeLoop loop = new RecomposeLoop(new Recomposer(EmptyCoroutineContext.INSTANCE));
        // Kept in an array so the owner lambda can return a registry created after the lambda
        // itself.
        LifecycleRegistry[] lifecycle = {null};
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        LifecycleEventObserver observer = (source, event) -> {};
        // The observer is added so that its removal can be checked.
        lifecycle[0].addObserver(observer);
        BroadcastFrameClock clock = new BroadcastFrameClock(null);
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(clock);
        Job job = start(scope, (s, k) -> loader.loadView(s, setting, loop, owner, observer, new View(context), k));
        // This frame request uses the loop's frame clock context. It can complete only when the
        // caller's clock sends a frame.
        Deferred<Object> frame = BuildersKt.async(scope, Dispatchers.getUnconfined().plus(loop.getFrameClockContext()),
                CoroutineStart.DEFAULT, (s, k) -> MonotonicFrameClockKt.withFrameNanos(time -> time, k));
        assertFalse(frame.isCompleted());
        clock.sendFrame(42L);
        // Cancelling the job triggers loadView's cleanup.
        job.cancel(null);
        assertEquals(0.5f, setting.element.getScaleFactor(), 0f);
        assertEquals(42L, frame.getCompleted());
        // The observer has been removed from the lifecycle.
        assertEquals(0, lifecycle[0].getObserverCount());
    }
}
