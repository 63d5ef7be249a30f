package app.releasenotes;

import java.util.Comparator;

/** Orders release notes by version code, newest first. */
public final class ReleaseNoteVersionComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        // Passing o2 before o reverses the order, putting the highest version code first.
        return Integer.compare(((ReleaseNote) o2).versionCode, ((ReleaseNote) o).versionCode);
    }
}
