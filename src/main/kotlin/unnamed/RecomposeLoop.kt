package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** A Recomposer's run loop. */
internal class RecomposeLoop(private val recomposer: Recomposer) {
    /** The recomposer's own frame clock, which its effects and animations await. */
    val frameClockContext: CoroutineContext = recomposer.effectCoroutineContext[MonotonicFrameClock]!!

    /** Recomposes and applies changes on frames of [clock] until the recomposer closes. */
    suspend fun recompose(clock: MonotonicFrameClock) = withContext(clock) { recomposer.runRecomposeAndApplyChanges() }
}
