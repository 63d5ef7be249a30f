/*
 * Creates WorkManager workers: an IndexedFactory holds an index and a SwitchingProvider, and
 * create() uses the index to choose one of eleven worker classes. Every argument besides context
 * and parameters comes from the application component's providers at creation time, so each worker
 * receives whatever those providers supply at that moment.
 */
package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.alerts3.AlertChecker;
import app.alerts3.RefreshScheduler;
import app.market.BlockConstants;
import app.market.ChainConstants;
import app.market.FeeConstants;
import app.market.NetworkCompanionHolder;
import app.market.NewsRepository;
import app.market.OnChainRepository;
import app.market.QueryCompanionHolder;
import app.market.RateConstants;
import app.market.SourceCompanionHolder;
import app.settings.WidgetDisplayPrefs;
import space.cairn.work.KeepaliveWorker;
import space.cairn.work.LightningRefreshWorker;
import space.cairn.work.LightningWalletRefreshWorker;
import space.cairn.work.M2RefreshWorker;
import space.cairn.work.NetworkRefreshWorker;
import space.cairn.work.NewsRefreshWorker;
import space.cairn.work.OnChainRefreshWorker;
import space.cairn.work.PriceRefreshWorker;
import space.cairn.work.RatioRefreshWorker;
import space.cairn.work.SparklineRefreshWorker;
import space.cairn.work.StackRefreshWorker;

public final class IndexedFactory implements WorkerAssistedFactory<ListenableWorker> {
    /**
     * Valid values are 0 through 10; any other value makes create throw AssertionError.
     */
    public final int index;
    /**
     * Only its component field is read, to reach ApplicationComponentImpl's providers.
     */
    public final SwitchingProvider factory;

    public IndexedFactory(SwitchingProvider factory, int index) {
        this.index = index;
        this.factory = factory;
    }

    /**
     * The assisted factory of one worker: the index picks the worker, the component supplies what
     * it takes besides its context and parameters.
     */
    @Override
    public ListenableWorker create(Context context, WorkerParameters params) {
        ApplicationComponentImpl c = factory.component;
        // Fetched before the switch because every case passes it; it is fetched even for an
        // out-of-range index, before the AssertionError.
        RefreshScheduler scheduler = (RefreshScheduler) c.provider1.get();
        // Each case fixes a worker class and its arguments. For example, index 2 builds
        // KeepaliveWorker with only the scheduler, while every other case also passes provider22's
        // value as an AlertChecker.
        switch (index) {
            case 0:
                return new SparklineRefreshWorker(context, params, (RateConstants) c.provider57.get(),
                        (WidgetDisplayPrefs) c.provider54.get(), scheduler, (AlertChecker) c.provider22.get());
            case 1:
                return new StackRefreshWorker(context, params, (BlockConstants) c.provider61.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            case 2:
                return new KeepaliveWorker(context, params, scheduler);
            case 3:
                return new LightningRefreshWorker(context, params, (NetworkCompanionHolder) c.provider4.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            case 4:
                return new LightningWalletRefreshWorker(context, params, (QueryCompanionHolder) c.provider27.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            case 5:
                return new M2RefreshWorker(context, params, (FeeConstants) c.provider33.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            case 6:
                return new NetworkRefreshWorker(context, params, (SourceCompanionHolder) c.provider41.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            case 7:
                return new NewsRefreshWorker(context, params, (NewsRepository) c.provider48.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            case 8:
                return new OnChainRefreshWorker(context, params, (OnChainRepository) c.provider51.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            case 9:
                return new PriceRefreshWorker(context, params, (ChainConstants) c.provider37.get(),
                        (WidgetDisplayPrefs) c.provider54.get(), scheduler, (AlertChecker) c.provider22.get());
            case 10:
                return new RatioRefreshWorker(context, params, (FeeConstants) c.provider33.get(), scheduler,
                        (AlertChecker) c.provider22.get());
            default:
                // The error carries the bad index, for example AssertionError(11).
                throw new AssertionError(index);
        }
    }
}
