@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** The scope a tap detector's onPress runs in (press, release, cancel). */
internal typealias PointerHostCallback = androidx.compose.foundation.gestures.PressGestureScopeImpl
