package space.cairn.data.sources.onchain;

/**
 * Declares no methods, so any class may implement it without adding members.
 */
public interface OnchainSourceKey {

}
