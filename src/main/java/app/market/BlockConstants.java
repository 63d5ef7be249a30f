package app.market;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import space.cairn.domain.stack.StackDefinition;

public interface BlockConstants {
    /**
     * Interface fields are implicitly static final, so every reader shares one holder.
     */
    BlockConstantsHolder Companion = BlockConstantsHolder.INSTANCE;

    /** The watched stacks, loaded from storage on first collection. */
    Flow<List<StackDefinition>> getStacks();

    /** Scans every stack again (the refresh worker's step). */
    Object rescanAll(Continuation<? super Unit> completion);
}
