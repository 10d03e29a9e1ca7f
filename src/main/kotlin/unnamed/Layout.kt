@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.Alignment as UiAlignment

/** An alignment of any kind; each value is the androidx alignment it delegates to. */
interface Alignment

/** A two-dimensional alignment, as a Box takes it. */
interface BoxAlignment : Alignment

/** A vertical arrangement; each value is the androidx Arrangement.Vertical it delegates to. */
interface VerticalArrangement

private class BoxAlign(alignment: UiAlignment) : BoxAlignment, UiAlignment by alignment
private class HorizontalAlign(alignment: UiAlignment.Horizontal) : Alignment, UiAlignment.Horizontal by alignment
internal class VerticalArrange(arrangement: Arrangement.Vertical) : VerticalArrangement, Arrangement.Vertical by arrangement

/** The alignment constants, and the BoxScope of a Box's content. */
class AlignmentCenter private constructor() {
    /** BoxScope's Modifier.align(alignment). */
    fun align(alignment: Any): Modifier = with(BoxScopeInstance) { Modifier.align(alignment as UiAlignment) }

    companion object {
        @JvmField val topStart: BoxAlignment = BoxAlign(UiAlignment.TopStart)
        @JvmField val center: BoxAlignment = BoxAlign(UiAlignment.Center)
        @JvmField val bottomCenter: BoxAlignment = BoxAlign(UiAlignment.BottomCenter)
        @JvmField val centerHorizontally: Alignment = HorizontalAlign(UiAlignment.CenterHorizontally)
        @JvmField val start: Alignment = HorizontalAlign(UiAlignment.Start)
        @JvmField val boxScope = AlignmentCenter()
    }
}

/** A layout's MeasurePolicy; equal when the policy it wraps is. */
open class ColumnPolicy(@JvmField val policy: MeasurePolicy) : MeasurePolicy by policy {
    override fun equals(other: Any?) = other is ColumnPolicy && other.policy == policy
    override fun hashCode() = policy.hashCode()
}

/** A Box's MeasurePolicy. */
class BoxPolicy(policy: MeasurePolicy) : ColumnPolicy(policy)

/** A Modifier kept under its own type; it is the modifier it wraps. */
class AlignmentHolder(modifier: Modifier) : Modifier by modifier

/** ComposeUiNode's constructor. */
interface NodeFactory : () -> Any?

/** A node setter: (node, value). */
interface NodeSetter : (Any?, Any?) -> Any?

/** A node check: (node). */
interface NodeCheck : (Any?) -> Any?
