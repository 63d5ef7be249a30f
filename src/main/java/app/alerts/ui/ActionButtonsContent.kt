/*
 * Two row labels whose text switches to an in-progress form while the Boolean State they read is
 * true.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.theme.AppColors

@Composable
fun RowScope.RemoveEverythingLabel(removing: State<Boolean>) {
    // Reading value here makes the label recompose each time the flag changes.
    Text(
        if (removing.value) "Removing\u2026" else "Remove everything",
        color = AppColors.Danger
    )
}

@Composable
fun RowScope.TestTunnelLabel(testing: State<Boolean>) {
    Text(if (testing.value) "Testing\u2026" else "Test the tunnel")
}
