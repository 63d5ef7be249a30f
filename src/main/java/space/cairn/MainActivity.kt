package space.cairn

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.settings.CompletionStore
import app.settings.LastSeenVersionStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : ComponentActivity() {
    @Inject lateinit var completionStore: CompletionStore
    @Inject lateinit var lastSeenVersionStore: LastSeenVersionStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // The stores are injected inside super.onCreate(), so they are set before setContent reads
        // them.
        super.onCreate(savedInstanceState)
        // This is called before setContent so the content is drawn behind the system bars.
        enableEdgeToEdge()
        setContent {
            MainScreen(completionStore = completionStore, lastSeenVersionStore = lastSeenVersionStore)
        }
    }
}
