package space.cairn.domain.stack

import app.model.CostBasisMethod
import app.model.ScriptType
import kotlinx.serialization.Serializable

/** Persisted record describing one watch-only descriptor. */
@Serializable
data class StackDefinition(
    val id: String,
    val name: String,
    val originalInput: String,
    val canonicalXpub: String,
    val scriptType: ScriptType,
    val costBasisMethod: CostBasisMethod = CostBasisMethod.FIFO,
    val createdAtEpochMs: Long,
    /** When non-null this stack watches a single address; null for ordinary descriptor / xpub stacks. */
    val watchAddress: String? = null,
)
