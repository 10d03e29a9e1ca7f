@file:JvmName("Surface")

package unnamed

import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** material3 Surface (not clickable); R8 dropped the elevations and border. Mask bit 3 leaves contentColor at its default. */
@Suppress("UNCHECKED_CAST")
fun render(modifier: Modifier, shape: Shape, color: Long, contentColor: Long, content: Function2<*, *, *>, composer: Composer, changed: Int, default: Int) =
    composer.emit {
        Surface(modifier, shape, color(color), if (default and 8 != 0) contentColorFor(color(color)) else color(contentColor), content = content as @Composable () -> Unit)
    }
