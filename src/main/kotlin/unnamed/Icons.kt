@file:JvmName("IconView")

package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** material3 Icon(painter); mask bits 2 and 3 leave modifier and tint at their defaults. */
fun icon(painter: Painter, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
    composer.emit { Icon(painter, description, modifier ?: Modifier, if (default and 8 != 0) LocalContentColor.current else color(tint)) }
