package app.model

/** Output script of a watched key or address. */
enum class ScriptType {
    P2PKH,
    P2SH_P2WPKH,
    P2WPKH,
    P2TR,
}
