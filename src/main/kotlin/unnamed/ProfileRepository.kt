package unnamed

/** The text input session a text field's input method runs in. */
typealias ProfileRepository = androidx.compose.ui.platform.PlatformTextInputSession
