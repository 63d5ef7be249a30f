package space.cairn

import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * For tests that run CairnApp's start (by idling the main looper): WorkManager stands as a test
 * instance on the app's own worker factory before the app's posted WorkManager.initialize, which
 * then leaves it in place; a second real initialize in one JVM would throw.
 */
class CairnAppRule : ExternalResource() {
    override fun before() {
        val app = RuntimeEnvironment.getApplication() as CairnApp
        val config = Configuration.Builder()
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .setExecutor(SynchronousExecutor())
            .build()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, config)
        resumeComposeDispatcher()
    }

    /**
     * Compose's main-thread dispatcher is one per process and posts itself one turn at a time; when
     * a test ends with that turn queued, Robolectric's reset of the main looper drops it and every
     * later composition waits forever. Post the dropped turn again.
     */
    private fun resumeComposeDispatcher() {
        val type = AndroidUiDispatcher::class.java
        val main = AndroidUiDispatcher.Main[CoroutineDispatcher] as AndroidUiDispatcher
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(main)
        if (field("scheduledTrampolineDispatch").getBoolean(main)) (field("handler").get(main) as Handler).post(callback as Runnable)
        if (field("scheduledFrameDispatch").getBoolean(main)) main.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }
}
