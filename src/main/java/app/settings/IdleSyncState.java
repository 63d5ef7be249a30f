/*
 * ExitNodeState subtype with no fields, shared through the Instance singleton.
 */
package app.settings;

public final class IdleSyncState extends ExitNodeState {
    public static final IdleSyncState Instance = new IdleSyncState();
}
