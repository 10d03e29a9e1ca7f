/*
 * Packs the coroutine bodies for caseId 0 to 14 into one resumable two-argument block. They cover
 * text-input sessions, value animation, scroll capture, state-flow sharing, a frame loop,
 * resource, cache and classifier loading, selection updates, single-active block runs, press
 * gestures, session polling and route verification. invoke asks create for a fresh instance, which
 * copies the captured slots and usually puts the argument in first, then runs invokeSuspend with a
 * success result. invokeSuspend uses label to re-enter a body after a suspension, and several
 * bodies park locals in first and second before suspending. Case 4 spawns case-3 jobs per sharing
 * command, and case 10 spawns a case-7 job for classification.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.collection.MutableLongObjectMap
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.PlatformTextInputSession
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntRect
import kotlinx.coroutines.NotCompleted
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import valvivan.ru.vpn.XrayVpnService
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/**
 * Holds four untyped slots whose meaning depends on caseId. first and second are mutable because
 * several bodies reuse them to keep locals across a suspension. The casts in invokeSuspend throw a
 * cast exception if a slot holds a value of the wrong type for the chosen case.
 */
@Suppress("UNCHECKED_CAST")
class RouteSyncJob(
    var first: Any?,
    var second: Any?,
    val third: Any?,
    val fourth: Any?,
    completion: Continuation<Any?>?,
    val caseId: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running body. 0 means not started, and each body sets it just before a
     * suspending call so the next invokeSuspend re-enters the branch for that call.
     */
    var label = 0

    /**
     * Leaves first null, either for create to fill with the invocation argument afterwards or for
     * bodies that never read it; the nested case-3 job built in case 4 also uses this form.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : this(null, second, third, fourth, completion, caseId)

    /**
     * Leaves first and second null; create uses it for cases 5, 7, 8 and 9, and case 10 uses it
     * for its nested case-7 job.
     */
    constructor(
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : this(null, null, third, fourth, completion, caseId)

    /**
     * Every call builds a fresh copy through create and runs it from label 0 with a success result
     * of Unit. Only the cast on p1 differs per case, checking the argument type that body expects.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        0 -> {
            (create(p1 as PlatformTextInputSession, p2 as Continuation<*>) as RouteSyncJob).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        3 -> (create(p1 as SharingCommand, p2 as Continuation<*>) as RouteSyncJob).invokeSuspend(Result.success(Unit))
        5 -> {
            (create(p1 as CoroutineScope, p2 as Continuation<*>) as RouteSyncJob).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        // Cases 8 and 9 receive the cache state itself as the argument instead of a coroutine
        // scope.
        8, 9 -> (create(p1 as MutableCacheState, p2 as Continuation<*>) as RouteSyncJob).invokeSuspend(Result.success(Unit))
        else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as RouteSyncJob).invokeSuspend(Result.success(Unit))
    }

    /**
     * Builds the instance that actually runs. Cases 1, 2, 4, 6 and 10 copy all four slots, cases 7
     * and 13 copy captured slots but drop the argument, and the rest store the argument in first.
     * Example: case 5 invoked with a scope gives a job whose first is that scope and whose third
     * and fourth are the captured state and target.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        return when (caseId) {
            0 -> RouteSyncJob(second, third, fourth, next, 0).also { it.first = value }
            1 -> RouteSyncJob(first, second, third, fourth, next, 1)
            2 -> RouteSyncJob(first, second, third, fourth, next, 2)
            3 -> RouteSyncJob(second, third, fourth, next, 3).also { it.first = value }
            4 -> RouteSyncJob(first, second, third, fourth, next, 4)
            5 -> RouteSyncJob(third, fourth, next, 5).also { it.first = value }
            6 -> RouteSyncJob(first, second, third, fourth, next, 6)
            7 -> RouteSyncJob(third, fourth, next, 7)
            8 -> RouteSyncJob(third, fourth, next, 8).also { it.first = value }
            9 -> RouteSyncJob(third, fourth, next, 9).also { it.first = value }
            10 -> RouteSyncJob(first, second, third, fourth, next, 10)
            11 -> RouteSyncJob(second, third, fourth, next, 11).also { it.first = value }
            12 -> RouteSyncJob(second, third, fourth, next, 12).also { it.first = value }
            13 -> RouteSyncJob(second, third, fourth, next, 13)
            else -> RouteSyncJob(second, third, fourth, next, 14).also { it.first = value }
        } as Continuation<Unit>
    }

    /**
     * Each branch is one body. It checks label, rethrows a failed result through getOrThrow, and
     * either starts at label 0 or continues after the suspension point that label names.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        // An unexpected label goes to Throwers.illegalState with the usual resume
                        // message, and the body yields null; the other cases handle unknown labels
                        // the same way.
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On a resume at label 1 the result is only checked, so a failure from the
                    // scoped task is rethrown here.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // first is the session passed to invoke, while the function, adapter and node
                    // in second, third and fourth come from the creating scope.
                    val session = first as PlatformTextInputSession
                    val task = ScopedTask(session, second as Function1<*, *>, third as AndroidLegacyPlatformTextInputServiceAdapter, fourth as LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode, null)
                    // label is set before the call so that a later resume lands in the label 1
                    // branch instead of restarting the session.
                    label = 1
                    if (ScopeSupport.coroutineScope(task, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // the awaited block never completes normally
                Throwers.unreachable()
                return null
            }
            // Animates the value in second toward the target held in first, then reports the final
            // value to the listener kept in fourth's state.
            1 -> {
                val animated = second as AnimatedValue
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // When the target already equals the current state value, the body returns at
                    // once, without animating and without calling the listener.
                    if (first == animated.state.getValue()) {
                        return Unit
                    }
                    val target = second as AnimatedValue
                    val value = first
                    val specState = third as ValueState
                    AnimationDefaults.spec
                    // The spec is read from third's state on each run, so a changed spec applies
                    // to the next animation, and a null spec is passed on as null.
                    val spec = specState.getValue() as AnimationSpec<Any?>?
                    label = 1
                    // label 1 is set before animateTo so a suspended animation resumes straight
                    // into the listener step below.
                    if (AnimatedValue.animateTo(target, value, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached both when the animation finished without suspending and after a resume.
                // The listener is read at this point, so the current one is used, and a null
                // listener is skipped.
                val listenerState = fourth as ValueState
                AnimationDefaults.spec
                val listener = listenerState.getValue() as Function1<Any?, Any?>?
                if (listener != null) {
                    listener.invoke(animated.value())
                }
                return Unit
            }
            // Serves one scroll-capture image request. The requested Rect becomes an IntRect for
            // the delegate, and the bounds the delegate returns are turned back into a Rect and
            // handed to the consumer in fourth.
            2 -> {
                val captured: Any?
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    captured = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val delegate = first as ScrollCaptureDelegate
                    val session = second as ScrollCaptureSession
                    val rect = third as Rect
                    // The Rect edges are copied unchanged into IntRect.
                    val bounds = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                    label = 1
                    captured = ScrollCaptureDelegate.requestImage(delegate, session, bounds, this)
                    if (captured === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The value from requestImage, direct or resumed, is taken as the captured bounds,
                // so the consumer runs once, after the request completes.
                val bounds = captured as IntRect
                (fourth as Consumer<Rect>).accept(GeometryConversions.toRect(bounds))
                return Unit
            }
            // Applies one SharingCommand to the shared flow. START (ordinal 0) collects upstream
            // into it, STOP (ordinal 1) does nothing, and STOP_AND_RESET_REPLAY_CACHE (ordinal 2)
            // puts the initial value from fourth back into the state.
            3 -> {
                val shared = third as SharedStateFlow
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The command is chosen by its enum ordinal. Any ordinal other than 0, 1 or 2
                    // goes to Throwers.noWhenBranch and yields null.
                    val ordinal = (first as SharingCommand).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Throwers.noWhenBranch()
                                return null
                            }
                            val initial = fourth as Float?
                            if ((initial as Any?) === ScopeSupport.NO_VALUE) {
                                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                            }
                            shared.updateState(null, initial)
                        }
                    } else {
                        val upstream = second as FlowSource
                        label = 1
                        // Collection can stay suspended for as long as upstream keeps emitting,
                        // and this body returns Unit only after it ends.
                        if (upstream.collect(shared, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }
            // Starts sharing upstream into shared according to the SharingStarted mode in first.
            // It either collects at once, waits for the first subscriber and then collects, or
            // follows the commands the mode derives from the subscriber count.
            4 -> {
                val done = Unit
                val upstream = second as FlowSource
                val shared = third as SharedStateFlow
                // Labels 1, 3 and 4 are resumes after the final collection, so they only return.
                // Label 2 is the resume after a subscriber appeared, and it falls through to the
                // collection below.
                if (label != 0) {
                    if (label == 1) {
                        result.getOrThrow()
                        return done
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        result.getOrThrow()
                        return done
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val mode = first as SharingStarted
                    // Modes are compared by identity with the SharingModes constants, so only
                    // those exact instances take the two fixed paths.
                    if (mode === SharingModes.IMMEDIATE) {
                        label = 1
                        if (upstream.collect(shared, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return done
                    }
                    if (mode !== SharingModes.ON_FIRST_SUBSCRIBER) {
                        // For any other mode, the subscriber-count flow feeds the mode's command
                        // flow. The result is buffered with SUSPEND overflow and passed twice
                        // through FlowSupport.distinct before the commands reach case 3.
                        val subscribers = shared.subscriptionCount()
                        val commands = CommandFlow(mode, null)
                        val emptyContext = EmptyCoroutineContext
                        val overflow = BufferOverflow.SUSPEND
                        val commandFlow = BufferedFlow(commands, subscribers, emptyContext, -2, overflow)
                        val step = SuspendStep(2, null, 1)
                        val distinctCommands = FlowSupport.distinct(FlowSupport.distinct(TransformedFlow(16, commandFlow, step)))
                        // This builds a case-3 job with second = upstream, third = shared and
                        // fourth = initial value. create() fills first with each incoming
                        // SharingCommand, so every distinct command re-runs case 3 for that
                        // state.
                        val block = RouteSyncJob(upstream, shared, fourth as Float?, null, 3)
                        label = 4
                        // LatestCollector wraps the case-3 block, and the combined flow is
                        // collected into DiscardingCollector, so this body only waits for it and
                        // ignores any emitted values.
                        val latest = LatestCollector(block, null)
                        var outcome: Any? = BufferedFlow(latest, distinctCommands, emptyContext, -2, overflow)
                            .withSettings(emptyContext, 0, overflow)
                            .collect(DiscardingCollector.INSTANCE, this)
                        // Whatever path the check takes, the body returns COROUTINE_SUSPENDED when
                        // the collection suspended and Unit otherwise.
                        if (outcome !== COROUTINE_SUSPENDED) {
                            outcome = done
                        }
                        if ((if (outcome !== COROUTINE_SUSPENDED) done else outcome) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return done
                    }
                    // First-subscriber mode starts no collection until CountCheck accepts a value
                    // from the subscriber-count flow.
                    val subscribers = shared.subscriptionCount()
                    val check = CountCheck(2, null, 0)
                    label = 2
                    if (FlowSupport.awaitFirst(subscribers, check, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached straight after a wait that did not suspend or after the label 2 resume.
                // Label 3 makes the next resume return Unit.
                label = 3
                if (upstream.collect(shared, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return done
            }
            // Runs a frame loop. Step 0 awaits a frame with a FrameCallback bound to the state,
            // target, scale and scope. Step 1 returns to step 0 when the scale is non-zero;
            // otherwise it first waits for ScaleCheck to accept a value from a flow built on the
            // scope.
            5 -> {
                val scale: Ref.FloatRef
                val scope: CoroutineScope
                var step: Int
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // A resume at label 2 means the wait for a non-zero scale is over, so the
                        // loop restarts at step 0. A resume at label 1 means a frame has run, so
                        // the loop continues at step 1.
                        scale = second as Ref.FloatRef
                        scope = first as CoroutineScope
                        result.getOrThrow()
                        step = 0
                    } else {
                        scale = second as Ref.FloatRef
                        scope = first as CoroutineScope
                        result.getOrThrow()
                        step = 1
                    }
                } else {
                    result.getOrThrow()
                    scope = first as CoroutineScope
                    // A new FloatRef starting at 1.0 is handed to every frame callback and checked
                    // in step 1, and it is kept in second across suspensions.
                    scale = Ref.FloatRef()
                    scale.element = 1.0F
                    step = 0
                }
                var outcome: Any? = null
                while (true) {
                    if (step != 0) {
                        // Example: with element 1.0 the loop goes straight back to step 0 and
                        // awaits the next frame; with 0.0 it reaches the awaitFirst call below.
                        if (scale.element != 0.0F) {
                            step = 0
                            continue
                        }
                        val signal = ScopeSignal(8, scope)
                        val task = ScopedTask(signal, null)
                        val flow = WrappedFlow(24, task)
                        val check = ScaleCheck(2, null)
                        // scope and scale are written into first and second before each suspension
                        // because the resume branches read them back from there.
                        first = scope
                        second = scale
                        label = 2
                        if (FlowSupport.awaitFirst(flow, check, this) !== COROUTINE_SUSPENDED) {
                            step = 0
                            continue
                        }
                    } else {
                        // The state and target come from third and fourth on every frame step, and
                        // the body never reassigns those slots.
                        val state = third as MutableValueState
                        val target = fourth as FrameTarget
                        val callback = FrameCallback(state, target, scale, scope, 3)
                        first = scope
                        second = scale
                        label = 1
                        // A context carrying InfiniteAnimationPolicy.Key is rejected before any frame is
                        // awaited. That rejection and suspension are the only ways out of the
                        // loop.
                        if (context[InfiniteAnimationPolicy.Key] != null) {
                            Throwers.unsupportedContext()
                            break
                        }
                        // When withFrame completes without suspending, the loop moves to step 1
                        // within the same call.
                        if (UiSupport.frameClockOf(context).withFrame(callback, this) !== COROUTINE_SUSPENDED) {
                            step = 1
                            continue
                        }
                    }
                    // Only a suspended call reaches this point, so the body hands back the marker
                    // and later re-enters through the label branches above.
                    outcome = COROUTINE_SUSPENDED
                    break
                }
                return outcome
            }
            // Loads a resource once. If second's state holds a name and third's state is still
            // null, LoadTask runs on Dispatchers.IO, and fourth's state then receives
            // loader.current().
            6 -> {
                val loader = first as ResourceLoader
                val done = Unit
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                    (fourth as MutableValueState).setValue(loader.current())
                } else {
                    result.getOrThrow()
                    // If the name is null or third already holds a value, the body returns Unit
                    // without starting a load and without touching fourth.
                    val value = (second as MutableValueState).getValue() as String?
                    if (value != null && (third as MutableValueState).getValue() == null) {
                        val dispatcher = Dispatchers.IO
                        val task = LoadTask(loader, value, null, 0)
                        label = 1
                        // Both the direct path and the resume at label 1 store loader.current()
                        // into fourth only after the task has ended.
                        if (ContextSupport.runWith(dispatcher, task, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        (fourth as MutableValueState).setValue(loader.current())
                    }
                }
                return done
            }
            // Classifies text under the holder's lock. A cached TextClassifier is reused unless it
            // is null or destroyed, in which case ClassifierLoader runs with the limit 300L. The
            // lock is released before ClassifyTask runs with the limit 200L.
            7 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                val lock: SuspendLock
                var classifier: TextClassifier?
                if (label == 0 || label == 1) {
                    val holder: TextClassifierHolder
                    if (label != 0) {
                        holder = second as TextClassifierHolder
                        lock = first as SuspendLock
                        result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        holder = third as TextClassifierHolder
                        lock = holder.lock
                        // lock and holder go into first and second so that the label 1 resume can
                        // restore them if lock() suspends.
                        first = lock
                        second = holder
                        label = 1
                        if (lock.lock(this) === outcome) {
                            return outcome
                        }
                    }
                    // Any failure while reading or loading the classifier releases the lock before
                    // the error propagates, because the unlock further down is only reached on
                    // success.
                    try {
                        classifier = holder.classifier
                        if (classifier == null || classifier.isDestroyed) {
                            val loader = ClassifierLoader(holder, null, 2)
                            first = lock
                            // second is cleared for label 2 because only the lock is needed after
                            // the loader resumes.
                            second = null
                            label = 2
                            val loaded = Timeouts.runWithTimeout(300L, loader, this)
                            if (loaded === outcome) {
                                return outcome
                            }
                            classifier = loaded as TextClassifier?
                        }
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                } else if (label == 2) {
                    lock = first as SuspendLock
                    try {
                        // The loader's result arrives here when it suspended, and a failure in it
                        // also unlocks before rethrowing.
                        classifier = result.getOrThrow() as TextClassifier?
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                } else {
                    if (label == 3) {
                        // Label 3 is the resume after classification, and its result becomes this
                        // body's result.
                        return result.getOrThrow()
                    }
                    Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Reached with the classifier reused, loaded directly or delivered at label 2, so
                // the lock is always released before classifying starts.
                lock.unlock(null)
                // fourth is the function captured at creation; for the job built in case 10 this
                // is the ClassifyRequest.
                val task = ClassifyTask(classifier, fourth as Function2<*, *, *>, null, 16)
                first = null
                second = null
                label = 3
                val classified = Timeouts.runWithTimeout(200L, task, this)
                // The value from runWithTimeout is returned as it is, including the marker when
                // the call suspended.
                if (classified !== outcome) {
                    outcome = classified
                }
                return outcome
            }
            // Fills a cache state once. When its current value is null, ContextLoadTask with the
            // key from fourth runs on Dispatchers.IO, and the result is stored with setValue.
            8 -> {
                val state: MutableCacheState
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // After a resume the state comes back from second, where it was saved before
                    // suspending.
                    state = second as MutableCacheState
                    val loaded = result.getOrThrow()
                    state.setValue(loaded)
                } else {
                    result.getOrThrow()
                    state = first as MutableCacheState
                    // A non-null current value means the cache is already filled, so no load is
                    // started and the body returns Unit.
                    if (state.current.getValue() == null) {
                        val appContext = third as Context
                        val key = fourth as String?
                        first = null
                        second = state
                        label = 1
                        // first is cleared and the state moved into second before suspending,
                        // which is where the resume branch reads it.
                        val loaded = ContextSupport.runWith(Dispatchers.IO, ContextLoadTask(appContext, key, null, 2), this)
                        if (loaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        state.setValue(loaded)
                    }
                }
                return Unit
            }
            // Reloads the cache from ContextLoadTask with the member set on every run, with no
            // check of the current value. It then stores the loaded items sorted by a
            // MembershipComparator built from the same set.
            9 -> {
                val members = fourth as Set<*>
                val state: MutableCacheState
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    state = second as MutableCacheState
                    loaded = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    state = first as MutableCacheState
                    val appContext = third as Context
                    first = null
                    second = state
                    label = 1
                    loaded = ContextSupport.runWith(Dispatchers.IO, ContextLoadTask(appContext, members, null, 3), this)
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The loaded value must be an Iterable. sortedWith builds a new list, and that
                // list is what the state receives.
                state.setValue((loaded as Iterable<*>).sortedWith(MembershipComparator(0, members)))
                return Unit
            }
            // Turns a classification result into a selection. For the selectable with id
            // ids.element, the body asks case 7 for a suggested range, and if it differs from the
            // current range it becomes the only subselection.
            10 -> {
                val done = Unit
                val range = third as Ref.ObjectRef<*>
                val text = second as Ref.ObjectRef<*>
                val ids = fourth as Ref.LongRef
                val controller = first as SelectionController
                val registry = controller.registry
                val found: PackedRange?
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    found = result.getOrThrow() as PackedRange?
                } else {
                    result.getOrThrow()
                    val holder = controller.classifierHolder
                    // Without a classifier holder there is nothing to ask, so found is null and
                    // the selection stays unchanged.
                    if (holder == null) {
                        found = null
                    } else {
                        val chars = text.element as CharSequence
                        val packed = (range.element as PackedRange).packed
                        label = 1
                        // Empty text or a collapsed range skips the lookup and yields null without
                        // suspending. Otherwise a case-7 job runs in the holder's context.
                        val lookup: Any? = if (chars.length == 0 || PackedRange.isCollapsed(packed)) {
                            null
                        } else {
                            val request = ClassifyRequest(chars, packed, holder, null)
                            // The nested case-7 job gets the holder as third, the request as
                            // fourth and no completion.
                            ContextSupport.runWith(holder.context, RouteSyncJob(holder, request, null, 7), this)
                        }
                        if (lookup === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        found = lookup as PackedRange?
                    }
                }
                // Nothing changes in these cases: the lookup found no range, it matches the
                // current range, the selectable is gone or shows other text, or it has no layout
                // yet.
                if (found != null) {
                    val packed = found.packed
                    if (!PackedRange.matches(packed, range.element)) {
                        val entry = registry.selectables.get(ids.element) as SelectableEntry?
                        if (entry != null && entry.text() === text.element) {
                            val layout = entry.layout.get() as TextLayoutResult?
                            if (layout != null) {
                                // The packed value keeps the start in the high 32 bits and the end
                                // in the low 32 bits. For example, packed = (5 shl 32) or 9 gives
                                // start 5 and end 9.
                                val start = (packed shr 32).toInt()
                                val end = (packed and 0xffffffffL).toInt()
                                val id = ids.element
                                // Both anchors refer to the same selectable id, and the selection
                                // is built with handlesCrossed false.
                                val selection = Selection(
                                    Selection.AnchorInfo(UiSupport.resolveAnchor(layout, start), start, ids.element),
                                    Selection.AnchorInfo(UiSupport.resolveAnchor(layout, end), end, id),
                                    false,
                                )
                                // A fresh map holding only this entry replaces all subselections,
                                // so no other selectable keeps a subselection.
                                val map = MutableLongObjectMap<Any?>()
                                map.set(id, selection)
                                registry.subselections.setValue(map)
                                // The listener is told about the new selection first, and the
                                // pending selection is cleared afterwards.
                                controller.selectionChanged.invoke(selection)
                                controller.pendingSelection = null
                            }
                        }
                    }
                }
                return done
            }
            // Runs a block so that a newer run replaces an older one in the same slot. The new
            // ActiveBlock is swapped into the slot, the previous job is cancelled and joined, and
            // then fourth runs with the value that second computed from the scope.
            11 -> {
                val slot = third as AtomicReference<Any?>
                val running: ActiveBlock
                val outcome: Any?
                if (label == 0 || label == 1) {
                    if (label != 0) {
                        running = first as ActiveBlock
                        result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        val scope = first as CoroutineScope
                        running = ActiveBlock(
                            CoroutineSupport.jobOf(scope.coroutineContext),
                            (second as Function1<Any?, Any?>).invoke(scope),
                        )
                        // getAndSet publishes the new block before the old one is stopped, so a
                        // run arriving meanwhile finds and cancels this block rather than the
                        // older one.
                        val previous = slot.getAndSet(running) as ActiveBlock?
                        if (previous != null) {
                            val job = previous.job
                            first = running
                            label = 1
                            job.cancel(null)
                            // The body waits for the old job to complete, so the fourth function
                            // starts only after the previous job has finished.
                            val joined = job.join(this)
                            if ((if (joined !== COROUTINE_SUSPENDED) Unit else joined) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    outcome = try {
                        val block = fourth as Function2<Any?, Any?, Any?>
                        val input = running.value
                        // running is kept in first so that the label 2 resume can clear the slot
                        // for it.
                        first = running
                        label = 2
                        val produced = block.invoke(input, this)
                        if (produced === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        produced
                    } catch (e: Throwable) {
                        // clear the slot unless another block has replaced it
                        while (!slot.compareAndSet(running, null) && slot.get() === running) {
                        }
                        throw e
                    }
                } else if (label == 2) {
                    running = first as ActiveBlock
                    outcome = try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        while (!slot.compareAndSet(running, null) && slot.get() === running) {
                        }
                        throw e
                    }
                } else {
                    Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // On success the slot is cleared in the same way as on failure, which leaves a
                // newer block in place.
                while (!slot.compareAndSet(running, null) && slot.get() === running) {
                }
                return outcome
            }
            // Detects press gestures. A PressGestureScopeImpl for the pointer scope goes, with the
            // coroutine scope and the two captured callbacks, into a PointerTask run through
            // CoroutineSupport.runScoped on the pointer scope.
            12 -> {
                val host = second as PointerInputScope
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = first as CoroutineScope
                    val callback = PressGestureScopeImpl(host)
                    val task = PointerTask(scope, third as Function3<*, *, *, *>, fourth as (Offset) -> Unit, callback, null)
                    label = 1
                    if (CoroutineSupport.runScoped(host, task, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            13 -> {
                var session: SessionInfo? = null
                var polled: Any? = null
                var fetched: Any? = null
                var step: Int
                // Labels map back to steps. Label 1 resumes with the fetched value at step 1,
                // label 2 returns to step 0 after the wait, label 3 goes to step 2 after the
                // pause, and label 4 resumes with the polled value at the final step.
                if (label != 0) {
                    if (label == 1) {
                        fetched = result.getOrThrow()
                        step = 1
                    } else if (label != 2) {
                        if (label != 3) {
                            if (label != 4) {
                                Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            session = first as SessionInfo?
                            polled = result.getOrThrow()
                            step = 3
                        } else {
                            session = first as SessionInfo?
                            result.getOrThrow()
                            step = 2
                        }
                    } else {
                        result.getOrThrow()
                        step = 0
                    }
                } else {
                    result.getOrThrow()
                    step = 0
                }
                // Step 0 fetches session info on Dispatchers.IO, step 1 publishes it or retries,
                // step 2 sends a RequestTask for the session on Dispatchers.IO, and the final step
                // hands an answer to the callback.
                while (true) {
                    when (step) {
                        0 -> {
                            val dispatcher = Dispatchers.IO
                            val fetch = SuspendStep(2, null, 2)
                            first = null
                            label = 1
                            fetched = ContextSupport.runWith(dispatcher, fetch, this)
                            if (fetched === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            step = 1
                            continue
                        }
                        1 -> {
                            var value = (fetched as OutcomeBox).value
                            // A Failure inside the box is treated the same as having no session.
                            if (value is Failure) {
                                value = null
                            }
                            session = value as SessionInfo?
                            val waitingState = second as MutableValueState
                            // While no session exists, second's state is set to true, and the body
                            // waits 5000L before fetching again.
                            if (session == null) {
                                waitingState.setValue(true)
                                first = null
                                label = 2
                                if (FlowSupport.delay(5000L, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                step = 0
                                continue
                            }
                            // Once a session exists, the waiting flag is cleared and the session
                            // is published in third's state. Control then falls through to the
                            // 2000L pause before the first request.
                            waitingState.setValue(false)
                            (third as MutableValueState).setValue(session)
                        }
                        2 -> {
                            val dispatcher = Dispatchers.IO
                            val request = RequestTask(session, null, 2)
                            first = session
                            label = 4
                            polled = ContextSupport.runWith(dispatcher, request, this)
                            if (polled === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            step = 3
                            continue
                        }
                        else -> {
                            // An answer string ends the loop: the current callback from fourth's
                            // state receives it, and the body returns Unit.
                            val value = (polled as OutcomeBox).value
                            val answer = (if (value is Failure) null else value) as String?
                            if (answer != null) {
                                ((fourth as MutableValueState).getValue() as Function1<String, Any?>).invoke(answer)
                                return Unit
                            }
                            // A RetryableFailure sends the loop back to fetching a new session.
                            // Any other failure, or a null answer, waits 2000L and polls again
                            // with the same session.
                            if (OutcomeBox.exceptionOf(value) is RetryableFailure) {
                                step = 0
                                continue
                            }
                        }
                    }
                    // session is saved in first so that the label 3 resume still has it for step
                    // 2.
                    first = session
                    label = 3
                    if (FlowSupport.delay(2000L, this) === COROUTINE_SUSPENDED) {
                        // A suspended delay leaves the loop, so the body returns the marker and
                        // continues from label 3 on resume.
                        break
                    }
                    step = 2
                }
                return COROUTINE_SUSPENDED
            }
            else -> {
                // Checks routes once a connection is up. Labels whose RouteKey matches the plan's
                // mode are resolved concurrently, the non-null results form a set, and a plan that
                // changes as a result is posted to the service's main handler.
                val done = Unit
                val resolved: Any?
                if (label != 0) {
                    if (label != 1) {
                        Throwers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    resolved = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = first as CoroutineScope
                    val labels = second as Map<*, *>
                    val plan = fourth as RoutePlan
                    val map = LinkedHashMap<Any?, Any?>()
                    for (entry in labels.entries) {
                        // Only entries whose key modeId equals plan.mode.id() are kept, and the
                        // LinkedHashMap keeps their original order, so the lookups start in that
                        // order.
                        if ((entry.key as RouteKey).modeId == plan.mode.id()) {
                            map.put(entry.key, entry.value)
                        }
                    }
                    val list = ArrayList<DeferredValue>(map.size)
                    for (entry in map.entries) {
                        val key = entry.key as RouteKey
                        val value = entry.value as String?
                        list.add(ContextSupport.startAsync(scope, ResolveTask(key, value, null, 19)))
                    }
                    first = null
                    label = 1
                    // With no matching labels the result is emptyList<Any?>() and nothing suspends.
                    if (list.isEmpty()) {
                        resolved = emptyList<Any?>()
                    } else {
                        // wait for every lookup and collect their results
                        val deferreds = list.toTypedArray()
                        // Every deferred is started and gets a completion node tied to the shared
                        // group and the cancellable waiter. The waiter's result is either the
                        // suspension marker or the collected results.
                        val group = AwaitAllGroup(deferreds)
                        val waiter = CancellableTask(1, FlowSupport.intercepted(this))
                        waiter.initCancellability()
                        val length = deferreds.size
                        val nodes = arrayOfNulls<AwaitNode>(length)
                        for (index in 0 until length) {
                            val deferred = deferreds[index]
                            (deferred as JobCore).start()
                            val node = AwaitNode(group, waiter)
                            node.handle = CoroutineSupport.invokeOnCompletion(deferred, true, node)
                            nodes[index] = node
                        }
                        // All nodes share one DisposeAll, so their completion handlers are
                        // disposed together: at once if the waiter has already completed,
                        // otherwise when it is cancelled.
                        val disposer = DisposeAll(nodes)
                        for (index in 0 until length) {
                            nodes[index]!!.setDisposer(disposer)
                        }
                        if (waiter.state() !is NotCompleted) {
                            disposer.dispose()
                        } else {
                            waiter.invokeOnCancel(disposer)
                        }
                        resolved = waiter.result()
                    }
                    if (resolved === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val iterable = resolved as Iterable<*>
                val list = ArrayList<Any>()
                // Null results are dropped, and duplicates collapse in the set. For example,
                // results [a, null, a, b] give the set {a, b}.
                for (item in iterable) {
                    if (item != null) {
                        list.add(item)
                    }
                }
                val set = list.toSet()
                // The plan is revisited only if something resolved and the service's active
                // selection is still this plan, so results for a plan that has since been replaced
                // are ignored.
                if (!set.isEmpty() && (third as XrayVpnService).activeSelection == fourth as RoutePlan) {
                    RouteReporter(third as XrayVpnService).record((fourth as RoutePlan).mode, set)
                    val plan = fourth as RoutePlan
                    // RoutePlanner.plan recomputes the plan from the same mode and choice with the
                    // resolved set, and only a result unequal to the current plan is logged and
                    // posted.
                    val updated = RoutePlanner.plan(plan.mode, set, plan.choice)
                    if (updated != fourth as RoutePlan) {
                        // The warning shows the old plan and the updated one, separated by an
                        // arrow.
                        Log.w(
                            "VPN_APP",
                            "\u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u043f\u043e\u0441\u043b\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f: \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u044b " +
                                (fourth as RoutePlan) + " -> " + updated,
                        )
                        val service = third as XrayVpnService
                        // The switch is posted to the service's main handler rather than applied
                        // here, so it runs on that handler's thread after this body returns.
                        service.mainHandler.post(PlanSwitch(service, updated, 0))
                    }
                }
                return done
            }
        }
    }
}
