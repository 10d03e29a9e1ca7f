package unnamed

typealias IntBounds = androidx.compose.ui.unit.IntRect
