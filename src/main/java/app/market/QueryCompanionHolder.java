package app.market;

import app.fetch.result.ChartHost;
import app.metrics.LightningWallet;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;

public interface QueryCompanionHolder {
    /**
     * Same object as PipelineCompanion.INSTANCE, shared by every implementer.
     */
    public static final PipelineCompanion Companion = PipelineCompanion.INSTANCE;

    /** Fetches every stored NWC connection's wallet (the refresh worker's step). */
    Object syncAllConnections(Continuation<? super Unit> completion);

    /** Fetches the wallet of one connection; an unknown id changes nothing. */
    Object refreshConnection(String connectionId, Continuation<? super Unit> completion);

    /** The wallet state per connection id. */
    StateFlow<Map<String, ChartHost<LightningWallet>>> observeState();
}
