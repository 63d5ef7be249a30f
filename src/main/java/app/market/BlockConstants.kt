package app.market

import kotlinx.coroutines.flow.Flow
import space.cairn.domain.stack.StackDefinition

/** The watched-stack repository ([StackSyncRepository], issue 6); the stack refresh worker calls [rescanAll]. */
interface BlockConstants {
    /** The watched stacks, loaded from storage on first collection. */
    val stacks: Flow<List<StackDefinition>>

    suspend fun rescanAll()
}
