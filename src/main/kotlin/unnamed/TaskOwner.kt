@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** The adapter that starts text input for a legacy (TextFieldValue) text field. */
internal typealias TaskOwner = androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
