@file:JvmName("ModifierHelpers")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Modifier.padding(start, top, end, bottom); a defaulted side is 0 as passed. */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)

fun background(modifier: Modifier, color: Long, shape: Shape) = modifier.background(color(color), shape)

/** Modifier.clickable(onClick); mask bit 0 leaves enabled at its default, true. */
fun clickable(modifier: Modifier, enabled: Boolean, label: Any?, onClick: () -> Any?, mask: Int) =
    modifier.clickable(enabled = mask and 1 != 0 || enabled, onClickLabel = label as String?) { onClick.invoke() }

fun drawBehind(modifier: Modifier, onDraw: (Any?) -> Any?) = modifier.drawBehind { onDraw.invoke(this) }

/** The server choice section (ServersPage); back closes it. */
@Composable
fun ServersScreen(current: RouteChoice, onSelect: (Any?) -> Any?, onBack: () -> Any?, modifier: Modifier?) = ServersPage(current, onSelect, onBack)

/** The keys tab (AccountScreens.kt). */
@Composable
fun KeysPage(uuid: String, modifier: Modifier?) = KeysTab(uuid, modifier ?: Modifier)
