/*
 * Keeps a fixed, in-code list of release notes and, once at class load, picks the newest of them.
 * The static block walks RELEASES in order and keeps the note with the greatest version code.
 * LATEST therefore depends on the codes, not on where a note sits in the list.
 */
package app.releasenotes;

import java.util.Iterator;
import java.util.List;

import java.util.Arrays;

public abstract class ReleaseNotes {

    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw
     * UnsupportedOperationException. The entries shown run from code 23 down to 19.
     */
    public static final List<ReleaseNote> RELEASES = Arrays.asList(new ReleaseNote[]{new ReleaseNote(23, "0.9.14", Arrays.asList(new String[]{"Fixes 0.9.13, which couldn't refresh anything \u2014 a bug in the new certificate layer rejected every secure connection. Sorry. Update straight away.", "Today now says when Tor is on but Orbot isn't answering, instead of going quietly stale.", "The Tor screen warns you before enabling the Orbot preset on a phone without Orbot."})), new ReleaseNote(22, "0.9.13", Arrays.asList(new String[]{"An optional passcode, set during onboarding or under More \u2192 Passcode. No biometrics \u2014 ever.", "Route every lookup through Tor with Orbot, from More \u2192 Tor. Hides your IP from the data sources, and .onion node addresses work.", "Self-hosted nodes with self-signed certificates now work over HTTPS: check the fingerprint against your node once, trust it, done.", "Hiding a wallet's amount when you add it is now permanent \u2014 no toggle can reveal it later.", "Remove everything: one action under More that takes Cairn back to a fresh install."})), new ReleaseNote(21, "0.9.12", Arrays.asList(new String[]{"A new app icon: a faceted cairn in two colourways, charcoal on orange and orange on dark.", "Wallets with too much history to walk in full now show their recent activity instead of nothing.", "This sheet now appears after every update, including the first one after installing it."})), new ReleaseNote(20, "0.9.11", Arrays.asList(new String[]{"Lightning wallet connections now support NIP-44, the modern authenticated encryption for Nostr Wallet Connect.", "Plainer wording on how balances are fetched: your keys stay on the device, and addresses are looked up with a block explorer you can point at your own node.", "Watch-address lookups are no longer written to the on-device cache.", "Fixed a crash when adding a Lightning wallet on Android 8 to 12."})), new ReleaseNote(19, "0.9.10", Arrays.asList(new String[]{"Widgets auto-fit their figures, so nothing clips on tighter homescreens.", "Clearer staleness marking when a data source hasn't refreshed in a while.", "Legibility passes across the hero panels."}))});

    /** The newest note: the first entry with the highest version code, or null when there are none. */
    public static final ReleaseNote LATEST;

    static {
        Iterator<ReleaseNote> iterator = RELEASES.iterator();
        ReleaseNote latest;
        // An empty list leaves LATEST null, so readers must handle that case.
        if (!iterator.hasNext()) {
            latest = null;
        } else {
            latest = iterator.next();
            int latestCode = latest.versionCode;
            while (iterator.hasNext()) {
                ReleaseNote candidate = iterator.next();
                // Only a strictly greater code replaces the current best, so on a tie the earlier
                // entry stays. With codes 23, 22, 21, 20 and 19, no later note beats the first,
                // and LATEST is version 0.9.14.
                if (latestCode < candidate.versionCode) {
                    latest = candidate;
                    latestCode = candidate.versionCode;
                }
            }
        }
        // Assigned once after the scan, so the final field is set on every path, empty or not.
        LATEST = latest;
    }
}
