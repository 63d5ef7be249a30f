package app.settings;

import kotlin.text.Regex;

public final class IpAddressExtractor {
    private static final PeriodicRefresher Companion = new PeriodicRefresher();
    /**
     * Group 1 is the quoted value after "IP":, e.g. "IP" : "abc" yields abc.
     */
    public static final Regex ipPattern = new Regex("\"IP\"\\s*:\\s*\"([^\"]+)\"");

    public static final PeriodicRefresher getCompanion() {
        return Companion;
    }
}
