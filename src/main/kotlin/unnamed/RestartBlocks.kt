/*
 * Restart blocks for composables: each keeps the arguments of one call and, when invoked with a
 * composer, calls the same composable again through VpnScreenHelpers. The incoming flags are
 * ignored. Every block passes its stored changed mask with the lowest bit set, run through
 * updateChangedFlags, so the call is forced to run rather than skip.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart blocks: each calls its composable again with the same arguments. */
class BackHandlerBlock(private val enabled: Boolean, private val onBack: () -> Any?, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = VpnScreenHelpers.BackHandlerEffect(enabled, onBack, composer, updateChangedFlags(changed or 1))
}

class ClipBlock(private val modifier: Modifier, private val onDraw: (Any?) -> Any?, private val changed: Int) : (Composer, Int) -> Unit {
    /**
     * ClippedContent takes the flags first and the modifier last, unlike this block's constructor.
     */
    override fun invoke(composer: Composer, flags: Int) = VpnScreenHelpers.ClippedContent(updateChangedFlags(changed or 1), onDraw, composer, modifier)
}

/** R8-merged: kind 1 AnimatedValueHost, 2 AnimatedValuesHost, 3 SubscriptionBanner, 4 ServerSelectionCard. */
class AnimatedBlock(private val changed: Int, private val kind: Int, private val first: Any?, private val second: Any?) : (Any?, Int) -> Unit {
    /**
     * composer is untyped because kinds 1 and 2 need a ProviderComposer and kinds 3 and 4 a
     * Composer; the cast throws on a mismatch.
     */
    override fun invoke(composer: Any?, flags: Int) {
        val restartFlags = updateChangedFlags(changed or 1)
        // Any kind other than 1 to 3 goes to ServerSelectionCard.
        when (kind) {
            1 -> VpnScreenHelpers.AnimatedValueHost(first as ProvidedLocal, second as (Any?, Any?) -> Any?, composer as ProviderComposer, restartFlags)
            2 -> VpnScreenHelpers.AnimatedValuesHost(first as Array<ProvidedLocal>, second as (Any?, Any?) -> Any?, composer as ProviderComposer, restartFlags)
            3 -> VpnScreenHelpers.SubscriptionBanner(first as Long?, second as () -> Any?, composer as Composer, restartFlags)
            else -> VpnScreenHelpers.ServerSelectionCard(first as RouteChoice, second as () -> Any?, composer as Composer, restartFlags)
        }
    }
}

class StatusBlock(
    private val status: VpnState, private val error: String?, private val onConnect: () -> Any?, private val expiry: Long?, private val onBanner: () -> Any?,
    private val route: RouteChoice, private val onServers: () -> Any?, private val modifier: Modifier, private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Passes all nine stored arguments to HomePanel in constructor order.
     */
    override fun invoke(composer: Composer, flags: Int) =
        VpnScreenHelpers.HomePanel(status, error, onConnect, expiry, onBanner, route, onServers, modifier, composer, updateChangedFlags(changed or 1))
}
