package unnamed

typealias TextLayout = androidx.compose.ui.text.TextLayoutResult
