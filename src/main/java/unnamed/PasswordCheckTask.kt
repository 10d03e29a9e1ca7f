/*
 * Runs a password check on Dispatchers.Default, then updates the shared UI state holders on the
 * caller's context. The Boolean result picks the branch: true calls onAccepted, false shows a
 * lockout-wait or wrong-password message.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.MutableState as ValueHolder
import valvivan.ru.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PasswordCheckTask(
    private val onAccepted: () -> Any?,
    private val lockoutTimer: LockoutTimer,
    private val resources: Resources,
    private val errorText: ValueHolder<String>,
    private val loading: ValueHolder<Boolean>,
    private val messageText: ValueHolder<String>,
    private val mode: Int
) {
    suspend fun run() {
        val error = withContext(Dispatchers.Default) { PasswordCheckAction(lockoutTimer, errorText, mode).invoke() }
        // The loading flag is cleared before branching, so it resets whichever way the check ends.
        loading.value = false
        if (error) {
            onAccepted.invoke()
        } else {
            errorText.value = ""
            // A positive remainder means a lockout is still running. For example, 1001 ms gives
            // (1001 + 999) / 1000 = 2 seconds, and 1000 ms gives 1.
            val remainingMillis = lockoutTimer.remainingMillis()
            messageText.value = if (remainingMillis > 0L) {
                // remaining lockout rounded up to whole seconds
                resources.getString(
                    R.string.password_wait,
                    ((remainingMillis + 999L) / 1000L).toInt()
                )
            } else {
                resources.getString(R.string.password_wrong)
            }
        }
    }
}
