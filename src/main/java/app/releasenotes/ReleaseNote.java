/*
 * Value object for one release, holding its version code, version name and list of highlight
 * strings, with equality, hashing and text form all based on these three fields.
 */
package app.releasenotes;

import java.util.List;

public final class ReleaseNote {
    public final int versionCode;
    public final String versionName;
    public final List<String> highlights;

    public ReleaseNote(int versionCode, String versionName, List<String> highlights) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.highlights = highlights;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReleaseNote)) {
            return false;
        }
        ReleaseNote other = (ReleaseNote) o;
        // Equal only when all three fields match, which keeps equals consistent with hashCode.
        return this.versionCode == other.versionCode
                && this.versionName.equals(other.versionName)
                && this.highlights.equals(other.highlights);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.versionCode);
        // Works out to code*961 + name hash*31 + highlights hash, so code 23 alone contributes
        // 22103 to the sum.
        return this.highlights.hashCode() + (result * 31 + this.versionName.hashCode()) * 31;
    }

    @Override
    public String toString() {
        return "ReleaseNote(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", highlights=" + this.highlights + ")";
    }
}
