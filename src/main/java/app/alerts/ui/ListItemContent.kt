package app.alerts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * Content of one lazy-list item: a clickable card that fills the available space. Kind 0 shows a
 * [PageData] item, other kinds a [PinnedWidget] item; clicking hands the item to [onSelect].
 * The other kinds wait in ListItemContentOtherKinds.kt.
 */
class ListItemContent(
  private val items: List<Any>,
  private val onSelect: Function1<*, *>,
  private val kind: Int,
) {
  /** [p2] is the item's index in [items]. */
  @Composable
  fun Content(p1: LazyItemScope, p2: Int) {
    when (kind) {
      0 -> {
        // p2 is the item index, and for kind 0 the entry must be a PageData or the cast throws.
        val page = items[p2] as PageData
        val modifier = Modifier.fillMaxWidth()
        // Keep the remembered click callback unless onSelect or the page changed.
        val value = remember(onSelect, page) { ActionRunner(0, onSelect, page) }
        val modifier2 = modifier.clickable(onClick = value)
        val cardDefaultsRememberPlatformCardColors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)
        Card(modifier2, RoundedCornerShape(16.dp), cardDefaultsRememberPlatformCardColors) {
          // The type's title, then what it watches, in a padded column.
          Column(Modifier.padding(16.dp)) {
            Text(page.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(2.dp))
            Text(page.subtitle, color = AppColors.muted, style = MaterialTheme.typography.bodySmall)
          }
        }
      }
    }
  }
}
