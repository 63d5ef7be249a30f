package app.model

/** Why watch input was rejected; [message] is shown to the user. */
sealed class ParseFailure(val message: String) {
    data object Empty : ParseFailure("Nothing to watch: the input is empty.")

    data object WrongNetwork : ParseFailure("Not a mainnet public key or address.")

    data object UnknownVersion : ParseFailure("Not a mainnet address, xpub, ypub or zpub.")

    data object MultiSig : ParseFailure("Multisig descriptors aren't supported.")

    data object Taproot : ParseFailure("Taproot descriptors aren't supported.")
}

/** Result of parsing watch input: a key, an address, or the reason it was rejected. */
sealed interface CacheKeyResult

/** Result of one parsing step: [Ok] with its value or [Err] with the failure. */
sealed interface ParseResult<out T>

data class Ok<out T>(val value: T) : ParseResult<T>

data class Err(val failure: ParseFailure) : ParseResult<Nothing>
