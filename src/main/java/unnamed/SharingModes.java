/*
 * Holds two kotlinx sharing policies: IMMEDIATE starts upstream at once, ON_FIRST_SUBSCRIBER when
 * the first collector arrives.
 */
package unnamed;

import kotlinx.coroutines.flow.SharingStarted;

public final class SharingModes {
    /** SharingStarted.Eagerly. */
    public static final SharingStarted IMMEDIATE = SharingStarted.Companion.getEagerly();
    /** SharingStarted.Lazily. */
    public static final SharingStarted ON_FIRST_SUBSCRIBER = SharingStarted.Companion.getLazily();
}
