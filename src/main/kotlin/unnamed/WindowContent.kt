@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/** A view that applies its window insets itself. */
interface CompositionHost : OnApplyWindowInsetsListener

/** WindowContentLayout's content until one is set: nothing. */
object DefaultContent {
    @JvmField val VALUE: @Composable () -> Unit = {}
}

object InsetsListenerRegistry {
    @JvmStatic fun register(view: View, listener: OnApplyWindowInsetsListener) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}

object ViewCompatUtils {
    /** Read once when a layout is made; it has no other use. */
    const val SENTINEL = 0

    @JvmStatic fun setInsetsCallback(view: View, callback: WindowInsetsAnimationCompat.Callback) = ViewCompat.setWindowInsetsAnimationCallback(view, callback)
}

/** While the insets animate, each step goes through the layout's onApplyWindowInsets. */
class WindowInsetsCallback(private val layout: WindowContentLayout) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
    override fun onProgress(insets: WindowInsetsCompat, running: List<WindowInsetsAnimationCompat>) = layout.onApplyWindowInsets(layout, insets)
}

/** R8-merged restart blocks; kind 4: WindowContentLayout.Content again. */
class ComposableRestarter(private val layout: WindowContentLayout, private val flags: Int, kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = layout.Content(composer, updateChangedFlags(flags or 1))
}

/** The height a WRAP_CONTENT window may take below API 30: the visible display frame. */
object LegacyWindowHeight {
    fun availableHeight(window: Window) = Rect().also { window.decorView.getWindowVisibleDisplayFrame(it) }.height()
}

/** The same on API 30–31: the window's bounds less the system bars and cutout. */
object WindowHeightApi30 {
    fun availableHeight(window: Window): Int {
        val metrics = window.windowManager.currentWindowMetrics
        val bars = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
        return metrics.bounds.height() - bars.top - bars.bottom
    }
}
