package unnamed

typealias PointerHost = androidx.compose.ui.input.pointer.PointerInputScope
