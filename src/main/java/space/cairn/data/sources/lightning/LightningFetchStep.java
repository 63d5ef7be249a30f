package space.cairn.data.sources.lightning;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface LightningFetchStep {
    /**
     * Returns Object because a continuation-taking call may either finish or report suspension.
     */
    Object run(ContinuationImpl continuation);
}
