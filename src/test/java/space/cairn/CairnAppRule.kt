package space.cairn

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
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
    }
}
