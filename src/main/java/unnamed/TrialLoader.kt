/*
 * Suspend routines that a Compose UI runs to load data and publish it through MutableState
 * holders: periodic status polling, trial activation, subscription download and a view's recompose
 * loop. Each network call runs on Dispatchers.IO inside runCatching, so failures become state
 * changes instead of thrown exceptions, and the state writes happen on the caller's context.
 * mutate and mutateWithPriority run their blocks one at a time under the lock's mutex and clear
 * its current slot only while it still holds their own mutation.
 */
@file:OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)

package unnamed

import androidx.compose.foundation.MutatePriority
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.monotonicFrameClock
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import valvivan.ru.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class TrialLoader {
    // Handles only the most recent value waiting in the channel.
    suspend fun followLatest(
        scope: CoroutineScope,
        channel: Channel<Any?>,
        animation: TargetAnimation,
        spec: MutableState<Any?>,
        listener: MutableState<Any?>
    ) {
        // The loop ends when the channel is closed; each value launches a new animateTo without
        // waiting for the previous one.
        for (item in channel) {
            // If another value is already queued it replaces the one just received: with a and b
            // queued, a is received, b is taken by tryReceive, and only b is animated.
            val latest = channel.tryReceive().getOrNull() ?: item
            scope.launch { animation.animateTo(latest, spec, listener) }
        }
    }

    // Refreshes the status every 15 seconds.
    suspend fun loadTrial(
        loadingState: MutableState<Boolean>,
        client: DeviceRegistry,
        token: String,
        statusState: MutableState<StatusInfo?>,
        failedState: MutableState<Boolean>,
        paymentRequiredState: MutableState<Boolean>
    ): Nothing {
        // Never returns normally; it stops only when the calling coroutine is cancelled, for
        // example while suspended in delay.
        while (true) {
            loadingState.value = true
            val result = withContext(Dispatchers.IO) { runCatching { client.fetchStatus(token) } }
            loadingState.value = false
            result.onSuccess {
                statusState.value = it
                failedState.value = false
                paymentRequiredState.value = false
            }
            result.onFailure {
                // A 402 response sets the payment-required flag; any other failure clears it.
                paymentRequiredState.value = (it as? HttpException)?.code == 402
                // A failure is shown as an error only while no status has ever loaded, so an
                // earlier status stays visible after later failures.
                failedState.value = statusState.value == null
            }
            delay(15000L)
        }
    }

    suspend fun <R> mutate(scope: CoroutineScope, lock: MutationLock, block: suspend () -> R): R {
        // The scope's context must contain a Job; the !! throws otherwise.
        val mutation = Mutation(MutatePriority.Default, scope.coroutineContext[Job]!!)
        MutationLock.tryMutateOrCancel(lock, mutation)
        return lock.mutex.withLock {
            try {
                block()
            } finally {
                // Clears the slot only if this mutation is still recorded there, so a newer
                // mutation that took the slot is left in place.
                lock.current.compareAndSet(mutation, null)
            }
        }
    }

    suspend fun <R> mutateWithPriority(
        scope: CoroutineScope,
        lock: MutationLock,
        block: suspend () -> R
    ): R {
        val mutation = PriorityMutation(scope.coroutineContext[Job]!!)
        val current = lock.current
        // Retries when another caller changes the slot between get and compareAndSet.
        while (true) {
            val previous = current.get()
            if (previous != null && MutatePriority.Default < MutatePriority.Default) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (current.compareAndSet(previous, mutation)) {
                // The displaced mutation's job is cancelled only after this one has been recorded.
                previous?.job?.cancel(MutationCancellation("Mutation interrupted", 1))
                break
            }
        }
        // Waits until any block still holding the mutex has finished before running this one.
        return lock.mutex.withLock {
            try {
                block()
            } finally {
                current.compareAndSet(mutation, null)
            }
        }
    }

    suspend fun activateTrial(
        api: TrialApi,
        loadingState: MutableState<Boolean>,
        trialKey: MutableState<String?>,
        resources: Resources,
        trialAvailable: MutableState<Boolean>,
        message: MutableState<String?>
    ) {
        val result = withContext(Dispatchers.IO) { runCatching { api.activate() } }
        // This function clears the loading flag but never sets it.
        loadingState.value = false
        result.onSuccess {
            trialKey.value = it
        }
        result.onFailure {
            val code = (it as? HttpException)?.code
            // 409, shown with the trial_used text, also hides the trial offer; 429 and other
            // failures only set a message.
            if (code == 409) {
                trialAvailable.value = false
            }
            message.value = resources.getString(
                when (code) {
                    409 -> R.string.trial_used
                    429 -> R.string.trial_too_many
                    else -> R.string.trial_failed
                }
            )
        }
    }

    suspend fun loadSubscriptions(
        url: State<String>,
        loadingState: MutableState<Boolean>,
        resources: Resources,
        onLoaded: (String, List<*>) -> Unit,
        errorText: MutableState<String?>,
        context: Context
    ) {
        val result = withContext(Dispatchers.IO) { runCatching { SubscriptionSource.download(url.value) } }
        loadingState.value = false
        result.onSuccess {
            // An empty download is reported as an error and not passed to onLoaded.
            if (it.isEmpty()) {
                errorText.value = resources.getString(R.string.sub_error_empty)
            } else {
                // url.value is read again here and trimmed, while the download used the untrimmed
                // value read earlier.
                onLoaded(url.value.trim(), it)
            }
        }
        result.onFailure {
            errorText.value = resources.getString(R.string.sub_error_download, ErrorFormatter.format(it, context))
        }
    }

    suspend fun loadView(
        scope: CoroutineScope,
        settingRef: Ref.ObjectRef<DurationScaleSetting?>,
        runner: RecomposeLoop,
        owner: LifecycleOwner,
        observer: LifecycleObserver,
        view: View
    ) {
        var scaleJob: Job? = null
        try {
            val setting = settingRef.element
            // The current scale is applied before collecting starts, so the setting holds a value
            // before recomposition begins.
            scaleJob = if (setting != null) {
                val scaleFlow = AnimationScale.flowFor(view.context.applicationContext)
                setting.scale.update(scaleFlow.value.toFloat())
                scope.launch { scaleFlow.collect { setting.scale.update(it.toFloat()) } }
            } else {
                null
            }
            // The clock comes from the caller's context before switching, so recomposition runs on
            // the caller's frame clock.
            val frameClock = coroutineContext.monotonicFrameClock
            withContext(runner.frameClockContext) { runner.recompose(frameClock) }
        } finally {
            // Runs on completion, failure or cancellation, stopping the scale collector and
            // detaching the lifecycle observer.
            scaleJob?.cancel()
            owner.lifecycle.removeObserver(observer)
        }
    }
}
