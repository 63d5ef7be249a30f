package space.cairn.data.sources.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface NetworkFetchStep {
    /**
     * Returns Object because a continuation-taking call may either finish or report suspension.
     */
    Object run(ContinuationImpl continuation);
}
