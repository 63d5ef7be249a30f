/*
 * Checks CairnApp's start under Robolectric, with CairnAppRule having first put a test WorkManager
 * on the app's own worker factory. Idling the main looper runs the start the app posts. The test
 * then checks that each unique work name under the "cairn." prefix has work enqueued, and that the
 * factory builds every worker class.
 */
package space.cairn

import android.os.Looper
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import space.cairn.work.KeepaliveWorker
import space.cairn.work.LightningRefreshWorker
import space.cairn.work.LightningWalletRefreshWorker
import space.cairn.work.M2RefreshWorker
import space.cairn.work.NetworkRefreshWorker
import space.cairn.work.NewsRefreshWorker
import space.cairn.work.OnChainRefreshWorker
import space.cairn.work.PriceRefreshWorker
import space.cairn.work.RatioRefreshWorker
import space.cairn.work.SparklineRefreshWorker
import space.cairn.work.StackRefreshWorker

@RunWith(RobolectricTestRunner::class)
class CairnAppTest {
    /**
     * This rule must set up WorkManager before the looper is idled, or the app's own initialize
     * would install a real instance.
     */
    @get:Rule val start = CairnAppRule()

    /**
     * The manifest's CairnApp builds the component and, once started, schedules the
     * keepalive and the ten refreshes; its WorkManager factory builds every worker.
     */
    @Test
    fun startSchedulesTheWorkersAndTheFactoryBuildsEach() {
        val app = RuntimeEnvironment.getApplication() as CairnApp
        // Runs the start that the app posted, which schedules the work checked below.
        shadowOf(Looper.getMainLooper()).idle()

        val workManager = WorkManager.getInstance(app)
        // There are eleven names, the keepalive and ten refreshes, each looked up as "cairn." plus
        // the name.
        for (name in listOf("keepalive", "price.refresh", "network.refresh", "sparkline.refresh", "onchain.refresh",
            "ratio.refresh", "lightning.refresh", "ratio.m2.refresh", "stack.refresh", "lightning.wallet.refresh", "news.refresh")) {
            // The name is the failure message, so a missing schedule names itself.
            assertTrue(name, workManager.getWorkInfosForUniqueWork("cairn.$name").get().isNotEmpty())
        }

        val factory = app.workManagerConfiguration.workerFactory
        for (worker in listOf(KeepaliveWorker::class.java, LightningRefreshWorker::class.java,
            LightningWalletRefreshWorker::class.java, M2RefreshWorker::class.java, NetworkRefreshWorker::class.java,
            NewsRefreshWorker::class.java, OnChainRefreshWorker::class.java, PriceRefreshWorker::class.java,
            RatioRefreshWorker::class.java, SparklineRefreshWorker::class.java, StackRefreshWorker::class.java)) {
            // setWorkerFactory routes the build through the app's factory, not through reflection
            // on the class.
            val built = TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(factory).build()
            // isInstance fails if the factory returned a different worker for the requested class.
            assertTrue(worker.simpleName, worker.isInstance(built))
        }
    }
}
