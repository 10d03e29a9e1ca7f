/*
 * Bridges Java-facing code into Compose: it materializes and composes modifiers, formats expiry
 * dates and forwards to the purchase page.
 */
@file:JvmName("UiHelpers")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.materialize
import java.text.DateFormat
import java.util.Date

/**
 * Resolves any composed factories in modifier against this composer into ordinary modifier
 * elements.
 */
fun materializeModifier(composer: Composer, modifier: Modifier) = composer.materialize(modifier)

/**
 * The factory object is cast to a composable Modifier extension. composed defers running it until
 * the modifier is materialized.
 */
@Suppress("UNCHECKED_CAST")
fun composedModifier(modifier: Modifier, factory: ClickableElement) = modifier.composed(factory = factory as @Composable Modifier.() -> Modifier)

/** An expiry date as the user's locale writes it. */
fun formatDate(millis: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(millis))

/** The purchase screen (AccountScreens.kt). */
@Composable
fun PurchaseScreen(api: DeviceRegistry, uuid: String?, onBack: () -> Any?, onResult: ((Any?) -> Any?)? = null, modifier: Modifier? = null) =
    PurchasePage(api, uuid, onBack, onResult)
