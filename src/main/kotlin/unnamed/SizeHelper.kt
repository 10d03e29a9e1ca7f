/*
 * Clips a modifier's content to the given shape, for Java callers.
 */
@file:JvmName("SizeHelper")

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

fun clip(modifier: Modifier, shape: Shape) = modifier.clip(shape)
