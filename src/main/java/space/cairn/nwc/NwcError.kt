package space.cairn.nwc

/**
 * Why an NWC connection string was refused; [message] is shown to the user.
 */
sealed class NwcError(val message: String)
