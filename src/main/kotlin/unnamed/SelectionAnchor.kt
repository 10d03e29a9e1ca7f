@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** One end of a selection: text direction, offset and selectable id. */
internal typealias SelectionAnchor = androidx.compose.foundation.text.selection.Selection.AnchorInfo
