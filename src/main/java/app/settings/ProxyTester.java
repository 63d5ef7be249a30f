package app.settings;

import kotlin.text.Regex;

public final class ProxyTester {
    /**
     * Group 1 is the quoted value after "IP":, e.g. "IP" : "abc" yields abc.
     */
    public static final Regex IP_PATTERN = new Regex("\"IP\"\\s*:\\s*\"([^\"]+)\"");
}
