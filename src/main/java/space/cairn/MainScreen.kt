package space.cairn

import androidx.compose.runtime.Composable
import app.di.MainScreenLambda
import app.settings.CompletionStore
import app.settings.LastSeenVersionStore

/** MainActivity's content: the themed app, from the intro to the tabs (MainScreenLambda kind 2). */
@Composable
fun MainScreen(completionStore: CompletionStore, lastSeenVersionStore: LastSeenVersionStore) {
    MainScreenLambda(completionStore, lastSeenVersionStore, 2).Content()
}
