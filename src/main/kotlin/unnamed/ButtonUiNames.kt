@file:Suppress("ClassName")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment as UiAlignment

// ButtonUi's own names for the context-menu pieces it reads on many lines; each points at the readable holder.

/** ContextMenuColors (packed colours): a background, b text, c icon, d disabled text, e disabled icon. */
class xp(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long, @JvmField val e: Long)

/** Color.Black (b), Color.White (c) and Color.copy(alpha) (b(alpha, color)), packed. */
object hl {
    @JvmField val b = 0xFF000000L shl 32
    @JvmField val c = 0xFFFFFFFFL shl 32

    @JvmStatic fun b(alpha: Float, color: Long) = Color.withAlpha(alpha, color)
}

/** A vertical alignment. */
interface se : UiAlignment.Vertical

/** ContextMenuSpec: alignment, text align, paddings and icon size (dp), font size, weight, line height, letter spacing. */
object zp {
    @JvmField val a: se = object : se, UiAlignment.Vertical by UiAlignment.CenterVertically {}
    @JvmField val b: Any = TextAlign.Start
    @JvmField val c = 12f
    @JvmField val d = 8f
    @JvmField val e = 24f
    @JvmField val h = StringResourcesKt.sp(14)
    @JvmField val i = FontWeight(500)
    @JvmField val j = StringResourcesKt.sp(20)
    @JvmField val k = 1L shl 32 or 0.1f.toRawBits().toLong()
}

interface so : NodeFactory

interface aa : NodeSetter

interface i4 : NodeCheck

/** ComposeNode's constructor (b) and setters: f policy, e locals, g key hash, h check, d modifier. */
object ao {
    @JvmField val b: so = object : so, NodeFactory by ComposeNode.nodeFactory {}
    @JvmField val f: aa = object : aa, NodeSetter by ComposeNode.setPolicy {}
    @JvmField val e: aa = object : aa, NodeSetter by ComposeNode.setLocals {}
    @JvmField val g: aa = object : aa, NodeSetter by ComposeNode.setHash {}
    @JvmField val h: i4 = object : i4, NodeCheck by ComposeNode.check {}
    @JvmField val d: aa = object : aa, NodeSetter by ComposeNode.setModifier {}
}

/** Updater: K set, B set the key hash, J verify. */
object mh1 {
    @JvmStatic fun K(setter: NodeSetter, composer: Composer, value: Any?) = Updater.set(setter, composer, value)

    @JvmStatic fun B(composer: Composer, hash: Int, setter: NodeSetter) = Updater.setHash(composer, hash, setter)

    @JvmStatic fun J(composer: Composer, check: NodeCheck) = Updater.verify(composer, check)
}

/** NodeUpdates.setHashAndVerify. */
object e30 {
    @JvmStatic fun o(hash: Int, composer: Composer, setter: NodeSetter, composer2: Composer, check: NodeCheck) =
        NodeUpdates.setHashAndVerify(hash, composer, setter, composer2, check)
}
