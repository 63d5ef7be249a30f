package space.cairn

import android.os.Handler
import android.os.Looper
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import app.alerts2.AlertEvaluator
import app.alerts3.ForegroundTracker
import app.alerts3.RefreshScheduler
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Application entry point. Hilt generates its base component here.
// Implements Configuration.Provider to supply a Hilt-aware WorkerFactory
// to WorkManager.
@HiltAndroidApp
open class CairnApp : Hilt_CairnApp(), Configuration.Provider {

    @Inject lateinit var workerConfig: HiltWorkerFactory
    @Inject lateinit var settingsStore: RefreshScheduler
    @Inject lateinit var dataRepository: AlertEvaluator
    @Inject internal lateinit var foregroundTracker: ForegroundTracker

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate(), so they must not be used before this
        // call.
        super.onCreate()
        registerActivityLifecycleCallbacks(foregroundTracker)
        // Each callback starts its own scope, so a failed tick cannot cancel later ones.
        foregroundTracker.onForegroundCallback = { CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { dataRepository.tick() } }
        // Posted, so WorkManager starts after onCreate returns. Initializing it a second time
        // throws.
        // The refresh workers and the keepalive are scheduled once it stands.
        Handler(Looper.getMainLooper()).post {
            WorkManager.initialize(this, workManagerConfiguration)
            settingsStore.scheduleWorkers()
        }
    }

    /**
     * The Hilt factory lets WorkManager build workers that have injected constructors.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerConfig).build()
}
