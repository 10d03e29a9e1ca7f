package unnamed;

import java.util.List;

import kotlin.enums.EnumEntriesKt;

/** The server choice the user makes: automatic plans on a normal network, or whitelist servers. */
public enum RouteChoice {
    AUTO(RouteMode.NORMAL),
    WHITELIST(RouteMode.WHITELIST);

    public static final List<RouteChoice> entries = EnumEntriesKt.enumEntries(values());

    public final RouteMode mode;

    RouteChoice(RouteMode mode) {
        this.mode = mode;
    }
}
