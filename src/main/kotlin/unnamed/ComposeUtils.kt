/*
 * Gives callers that hold a raw Composer a way to run Compose APIs. emit casts a composable lambda
 * to its compiled (Composer, Int) form and calls it with this composer and the value 1. The theme,
 * state and effect helpers below go through emit or through the composer directly, so each must be
 * called during composition.
 */
@file:JvmName("ComposeUtils")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.toStringAsFixed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableStateOf as snapshotState

/** Runs composable content on the Composer a Java caller passes along. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Composer.emit(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 1)

/** One decimal, as CornerRadius prints its values. */
fun formatFloat(value: Float): String = value.toStringAsFixed(1)

/**
 * The value is first put in a Compose snapshot state (mutableStateOf imported as snapshotState),
 * and MutableStateFlow wraps that state object, not the raw value.
 */
fun mutableStateOf(value: Any?) = MutableStateFlow(snapshotState(value))

/**
 * Reads CompositionLocals.localColors straight from the composer with consume, without going
 * through MaterialTheme.
 */
fun colorScheme(composer: Composer) = composer.consume(CompositionLocals.localColors)

/**
 * Runs the MaterialTheme.typography read inside emit, so it sees the theme in effect at this point
 * of the composition.
 */
fun typography(composer: Composer): Typography = composer.emit { MaterialTheme.typography }

/** Modifier.shadow with clip left at its default (mask 4). */
fun shadow(modifier: Modifier, elevation: Float, shape: Shape, ambient: Long, spot: Long, mask: Int) =
    modifier.shadow(elevation.dp, shape, ambientColor = color(ambient), spotColor = color(spot))

/** DisposableEffect keyed on three keys. */
fun keyedEffect(key1: Any?, key2: Any?, key3: Any?, effect: (Any?) -> Any?, composer: Composer, changed: Int) =
    composer.emit { DisposableEffect(key1, key2, key3) { effect.invoke(this) as DisposableEffectResult } }
