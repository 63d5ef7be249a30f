package app.velvadex

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.Builders
import flows.MutableState
import flows.ReadOnlyState
import flows.StateFlows

class WidgetViewModel(context: Context) : ViewModel() {
  @JvmField val context: Context = context

  /**
   * Starts as an empty list of pinned widgets.
   */
  @JvmField val stateStore: MutableState = StateFlows.create(emptyList<PinnedWidget>())

  // Read-only view of stateStore.
  @JvmField val uiState: ReadOnlyState = ReadOnlyState(stateStore)

  init {
    // Runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
    Builders.launch(viewModelScope, null, null, androidx.lifecycle.k0_2(this, null), 3)
  }
}
