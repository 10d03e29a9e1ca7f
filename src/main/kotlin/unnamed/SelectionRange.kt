@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal typealias SelectionRange = androidx.compose.foundation.text.selection.Selection
