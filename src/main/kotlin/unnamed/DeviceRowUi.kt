/*
 * Adapters that let a device row build its layout by hand on a Composer. Objects forward to
 * Updater, NodeUpdates and ComposeNode under other names. Row and Box pieces, dp modifiers, a
 * RowScope weight and a ColumnScope AnimatedVisibility come next. The composable calls go through
 * Composer.emit, so they must run during composition with the composer of the current group.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment as UiAlignment

/** DeviceRowContent's name for Updater. */
object DeviceTypes {
    @JvmStatic fun update(setter: NodeSetter, composer: Composer, value: Any?) = Updater.set(setter, composer, value)

    @JvmStatic fun updateHash(composer: Composer, hash: Any?, setter: NodeSetter) = Updater.setHash(composer, hash, setter)

    @JvmStatic fun initialize(composer: Composer, check: NodeCheck) = Updater.verify(composer, check)
}

/** DeviceRowContent's name for NodeUpdates. */
object NodeHashHelper {
    /**
     * Both composers are passed on unchanged, and in the same order, to
     * NodeUpdates.setHashAndVerify.
     */
    @JvmStatic fun setHashAndInit(hash: Int, composer: Composer, setHash: NodeSetter, composer2: Composer, check: NodeCheck) =
        NodeUpdates.setHashAndVerify(hash, composer, setHash, composer2, check)
}

/** DeviceRowContent's name for ComposeNode. */
object UiNodeOps {
    /**
     * Each field is read once, when UiNodeOps is first used, and holds whatever the named
     * ComposeNode member returned then.
     */
    @JvmField val constructor = ComposeNode.nodeFactory
    @JvmField val setPolicy = ComposeNode.setPolicy
    @JvmField val setLocals = ComposeNode.setLocals
    @JvmField val setHash = ComposeNode.setHash
    @JvmField val initializer = ComposeNode.check
    @JvmField val setModifier = ComposeNode.setModifier
}

/**
 * The Float is taken as a dp count, for example 8f becomes padding(8.dp) on every side.
 */
object ModifierExt {
    @JvmStatic fun padding(modifier: Modifier, all: Float) = modifier.padding(all.dp)
}

object SizeExt {
    @JvmStatic fun width(modifier: Modifier, width: Float) = modifier.width(width.dp)
}

/** A Row's MeasurePolicy. */
class RowPolicy(policy: MeasurePolicy) : ColumnPolicy(policy)

/** A Row: its policy, its start arrangement and centred children, and the end alignment of a column in it. */
object RowLayout {
    /**
     * Typed as Any. policy casts its arguments back, so anything other than an
     * Arrangement.Horizontal and an Alignment.Vertical fails there with ClassCastException.
     */
    @JvmField val start: Any = Arrangement.Start
    @JvmField val centerVertically: Any = UiAlignment.CenterVertically
    /**
     * Implements the app's Alignment type and delegates every Horizontal call to Compose's
     * Alignment.End.
     */
    @JvmField val end: Alignment = object : Alignment, UiAlignment.Horizontal by UiAlignment.End {}

    /**
     * The measure policy is built inside emit, on the caller's composer, and wrapped in RowPolicy,
     * which is a ColumnPolicy subclass.
     */
    @JvmStatic fun policy(arrangement: Any, alignment: Any, composer: Composer, changed: Int) =
        RowPolicy(composer.emit { rowMeasurePolicy(arrangement as Arrangement.Horizontal, alignment as UiAlignment.Vertical) })
}

object BoxLayout {
    /**
     * Typed as Any, like RowLayout's values, so the receiver must cast it back to a Compose
     * Alignment.
     */
    @JvmField val topEnd: Any = UiAlignment.TopEnd

    /** A Box without content. */
    @JvmStatic fun box(modifier: Modifier, composer: Composer, changed: Int) = composer.emit { Box(modifier) }
}

/** RowScope's Modifier.weight(weight, fill). */
class WeightModifier(weight: Float, fill: Boolean) : Modifier by (with(RowScopeInstance) { Modifier.weight(weight, fill) })

/**
 * modifier, enter, exit and label are accepted but not passed on. content must be a runtime
 * ComposableLambda. It is called with the AnimatedVisibilityScope, the composer current inside
 * AnimatedVisibility and changed flags 0.
 */
object VisibilityUi {
    /** ColumnScope's AnimatedVisibility(visible) with its default enter and exit; the nulls are those defaults. */
    @JvmStatic fun animated(visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: String?, content: Any, composer: Composer, changed: Int) =
        composer.emit { with(ColumnScopeInstance) { AnimatedVisibility(visible) { (content as ComposableLambda)(this, currentComposer, 0) } } }
}
