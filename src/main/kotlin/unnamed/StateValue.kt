package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.MutableState as SnapshotState
import androidx.compose.runtime.mutableStateOf as snapshotState

/** A snapshot State as the Java code reads it. */
interface StateValue : State<Any?>

/** A snapshot MutableState (not a kotlinx flow): reads and writes go to the real state it wraps. */
class MutableStateFlow(@JvmField val state: SnapshotState<Any?>) : StateValue, SnapshotState<Any?> by state

/** rememberSaveable for a MutableStateFlow: its value is what the saved instance state keeps. */
object MutableState {
    private val saver = Saver<MutableStateFlow, Any>({ it.value }, { MutableStateFlow(snapshotState(it)) })

    @JvmStatic
    fun rememberSaveable(inputs: Array<Any?>, init: () -> Any?, composer: Composer): Any =
        composer.emit { rememberSaveable(*inputs, saver = saver) { init.invoke() as MutableStateFlow } }
}
