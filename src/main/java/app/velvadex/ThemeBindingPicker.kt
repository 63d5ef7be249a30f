package app.velvadex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** One chip per option (theme binding, surface mode), labelled by [options]; the chosen one goes to [onChange]. */
@Composable
fun <T> ThemeBindingPicker(
    options: List<Pair<T, String>>,
    current: T,
    enabled: Boolean,
    onChange: (T) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((binding, label) in options) {
            FilterChip(selected = binding == current, onClick = { onChange(binding) }, label = { Text(label) }, enabled = enabled)
        }
    }
}
