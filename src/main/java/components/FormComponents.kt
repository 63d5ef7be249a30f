package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alerts.ui.AlertScreenLambda
import app.theme.AppColors
import space.cairn.domain.stack.StackDefinition

/** The pieces every alert form is made of. */
object FormComponents {
    /** A field of a form: its label, then the control. */
    @Composable
    fun labeledField(label: String, content: @Composable () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(label, color = AppColors.textMuted, style = MaterialTheme.typography.labelMedium)
            content()
        }
    }

    /** The form's "Save alert" button; it stays disabled while the form's value doesn't parse. */
    @Composable
    fun submitButton(enabled: Boolean, onClick: () -> Any?) {
        Button({ onClick() }, Modifier.fillMaxWidth(), enabled) { AlertScreenLambda.saveButton.Content(this) }
    }

    /** The name of the stack [id] in [stacks] (for a rule's label), or the id when it is gone. */
    fun stackName(stacks: List<*>, id: String): String =
        stacks.filterIsInstance<StackDefinition>().firstOrNull { it.id == id }?.name ?: id
}
