package app.wallet

import androidx.compose.runtime.MutableState
import app.market.AddWalletResult
import app.market.MessageError
import app.market.WalletAdded
import app.market.WalletConnectService
import app.model.ExtendedKey
import app.model.WatchAddressEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import space.cairn.data.sources.onchain.parseWatchInput

/** Where the add-wallet form stands: nothing sent, a parse and first probe running, or an [Error]. */
sealed class ParseState

data object Idle : ParseState()

data object Parsing : ParseState()

/** The add-wallet form's model: what an input looks like, and adding it through [repo]. */
class AddWatchModel(private val repo: WalletConnectService) {
    /** What [input] was read as, for the "Detected: …" line; null while it reads as nothing. */
    fun detect(input: String): String? {
        val text = input.trim()
        if (text.startsWith("nostr+walletconnect://") || text.startsWith("nostrwalletconnect://")) {
            return "Lightning wallet connection (NWC)"
        }
        return when (val parsed = parseWatchInput(text)) {
            is ExtendedKey -> "extended public key, " + parsed.key.scriptType
            is WatchAddressEntry -> "single address, " + parsed.address.scriptType
            else -> null
        }
    }

    suspend fun add(name: String, input: String, showAmount: Boolean): AddWalletResult =
        repo.addWallet(name, input, showAmount)
}

/**
 * The form's submit: marks [parse] Parsing and adds the wallet in [scope]; once added, [onDone]
 * runs, otherwise the message is shown as an [Error].
 */
class SubmitAction(
    private val scope: CoroutineScope,
    private val parse: MutableState<Any?>,
    private val vm: AddWatchModel,
    private val onDone: Function0<*>,
    private val name: MutableState<Any?>,
    private val input: MutableState<Any?>,
    private val show: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        parse.value = Parsing
        scope.launch {
            when (val result = vm.add(name.value as String, input.value as String, show.value as Boolean)) {
                is MessageError -> parse.value = Error(result.message)
                WalletAdded -> {
                    parse.value = Idle
                    onDone()
                }
            }
        }
    }
}
