/*
 * ProbeResult variant holding an HTTP status code. It equals another ProbeOk only when httpCode
 * matches, and its hashCode is taken from httpCode. toString prints the prefix Ok rather than the
 * class name.
 */
package app.settings;

public final class ProbeOk extends ProbeResult {
    public final int httpCode;

    public ProbeOk(final int httpCode) {
        this.httpCode = httpCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProbeOk)) {
            return false;
        }
        final ProbeOk that = (ProbeOk) o;
        return this.httpCode == that.httpCode;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.httpCode);
    }

    @Override
    public String toString() {
        return "Ok(httpCode=" + this.httpCode + ")";
    }
}
