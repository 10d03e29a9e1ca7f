package unnamed

import androidx.compose.ui.text.TextStyle

/** One role's text style, compared by value. */
data class TextStyleSpec(val style: TextStyle)
