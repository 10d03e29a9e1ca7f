package unnamed;

import java.util.List;

import kotlin.enums.EnumEntriesKt;

/**
 * A server location a key can fill, taken from the country flag in the key's name. RU holds the
 * whitelist servers. Declaration order is the order of preference.
 */
public enum RouteKey {
    NL(false), DE(false), FI(false), SE(false), PL(false), FR(false), GB(false), US(false), TR(false), KZ(false),
    RU(true);

    public static final List<RouteKey> entries = EnumEntriesKt.enumEntries(values());

    public final boolean whitelistOnly;
    /** The id of the RouteMode whose plans use this location. */
    public final int modeId;

    RouteKey(boolean whitelistOnly) {
        this.whitelistOnly = whitelistOnly;
        this.modeId = (whitelistOnly ? RouteMode.WHITELIST : RouteMode.NORMAL).id();
    }
}
