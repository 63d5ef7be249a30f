/*
 * Keeps the user's original key text next to its canonical xpub, script type and an optional
 * account path hint.
 */
package app.model

data class WatchKey(
    val originalInput: String,
    val canonicalXpub: String,
    val scriptType: ScriptType,
    val accountPathHint: String?,
)
