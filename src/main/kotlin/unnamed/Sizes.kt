/*
 * Size modifiers for Java callers: shared full-size and full-width modifiers, and helpers that
 * take plain floats as dp.
 */
@file:JvmName("Sizes")

package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@JvmField val fillMaxSize = AlignmentHolder(Modifier.fillMaxSize())

@JvmField val fillMaxWidth = Modifier.fillMaxWidth()

/**
 * Only the maximum width is capped; the minimum stays unconstrained.
 */
fun widthIn(modifier: Modifier, max: Float) = modifier.widthIn(max = max.dp)

/**
 * One value sets both sides: 24f gives a 24 by 24 dp box.
 */
fun size(modifier: Modifier, size: Float) = modifier.size(size.dp)

fun height(modifier: Modifier, height: Float) = modifier.height(height.dp)
