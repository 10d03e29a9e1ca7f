package unnamed

import kotlinx.coroutines.flow.SharingStarted
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * The commands of SharingStarted.WhileSubscribed for one subscriber count: START while there are
 * subscribers; otherwise, after stopTimeout, STOP and, after replayExpiration,
 * STOP_AND_RESET_REPLAY_CACHE. The two timeouts are read from the mode.
 */
class CommandFlow(private val mode: SharingStarted, completion: Continuation<Any?>?) :
    (FlowCollector<SharingCommand>, Int, Continuation<Unit>) -> Any? {
    override fun invoke(collector: FlowCollector<SharingCommand>, count: Int, completion: Continuation<Unit>): Any? =
        (suspend { run(collector, count) }).startCoroutineUninterceptedOrReturn(completion)

    private suspend fun run(collector: FlowCollector<SharingCommand>, count: Int) {
        if (count > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(timeout("stopTimeout"))
        val replayExpiration = timeout("replayExpiration")
        if (replayExpiration > 0) {
            collector.emit(SharingCommand.STOP)
            delay(replayExpiration)
        }
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }

    private fun timeout(name: String): Long =
        mode.javaClass.getDeclaredField(name).also { it.isAccessible = true }.getLong(mode)
}
