package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/** A kotlinx MutableStateFlow, with the two calls a sharing coroutine makes on it. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class SharedStateFlow(private val state: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by state {
    constructor(initial: Any?) : this(MutableStateFlow(initial))

    /** Sets newValue; when expected is not null, only if the current value equals it. */
    fun updateState(expected: Any?, newValue: Any?): Boolean {
        if (expected == null) {
            state.value = newValue
            return true
        }
        return state.compareAndSet(expected, newValue)
    }

    fun subscriptionCount(): FlowSource = FlowSource.of(state.subscriptionCount)
}
