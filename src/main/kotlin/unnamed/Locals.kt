package unnamed

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.navigationevent.NavigationEventDispatcherOwner

object LocalKeys {
    @JvmField val context = LocalContext
    @JvmField val resources = LocalResources
    @JvmField val view = LocalView
}

object CompositionLocals {
    /** The theme's colours (provided by ResourceUi.appTheme). */
    @JvmField val localColors = compositionLocalOf { SpacingValues(lightColorScheme()) }

    @JvmField val LocalLifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner
}

/**
 * A navigation-event owner given by a composition local. The library keeps its own local private
 * and the app provides none, so BackHandlerEffect finds the owner in the view tree.
 */
object LocalNavigationOwner {
    @JvmField val local = staticCompositionLocalOf<NavigationEventDispatcherOwner?> { null }
}

/** The same for an OnBackPressedDispatcherOwner. */
object LocalBackOwner {
    @JvmField val local = staticCompositionLocalOf<OnBackPressedDispatcherOwner?> { null }
}
