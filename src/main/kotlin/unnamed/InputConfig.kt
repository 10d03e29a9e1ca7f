package unnamed

/** A tap detector's onTap callback, given the tap position. */
typealias InputConfig = (androidx.compose.ui.geometry.Offset) -> Unit
