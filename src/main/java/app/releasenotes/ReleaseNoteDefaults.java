package app.releasenotes;

/** Holds the shared composable lambda for the release notes. */
public abstract class ReleaseNoteDefaults {
    /**
     * Built once when the class loads and shared by every caller.
     */
    public static final s0.a defaultState = new s0.a(
            false,
            -966941691,
            AlertRule.INSTANCE);
}
