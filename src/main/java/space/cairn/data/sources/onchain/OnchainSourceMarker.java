/*
 * Empty final class that declares no members of its own.
 */
package space.cairn.data.sources.onchain;

public final class OnchainSourceMarker {

}
