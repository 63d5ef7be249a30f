/*
 * Lays out a rounded card of stats: StatsList stacks one StatRow per Stat, with 1dp dividers
 * between rows and an optional SectionHeader on top. StatRow puts the label at the start of the
 * row and the value at its end. ScreenTitle and SectionHeader are shared text helpers drawn with
 * theme colors and fonts.
 */
package app.chart.render

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Corners
import app.theme.Spacing
import java.util.Locale

/**
 * StatRow draws each stat's value, not its label, in this bold monospaced style.
 */
val labelStyle = TextStyle(
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = AppTypography.jetBrainsMonoFamily,
    lineHeight = 18.sp,
)

/**
 * StatRow draws each stat's label in this regular style.
 */
val valueStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = AppTypography.interFamily,
    lineHeight = 18.sp,
)

@Composable
fun StatsList(
    stats: List<Stat>,
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    // Clip comes before background so the surface fill gets rounded corners, and padding comes
    // after it so the inset lies inside the filled card.
    Column(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(Corners.card))
            .background(AppColors.surface).padding(horizontal = Spacing.inset, vertical = Spacing.gap),
    ) {
        // A null title draws neither the header nor its extra top spacer.
        if (title != null) {
            Spacer(Modifier.height(Spacing.gap))
            SectionHeader(title)
        }
        stats.forEachIndexed { idx, stat ->
            StatRow(stat)
            // Divider between rows, not after the last one
            if (idx != stats.lastIndex) {
                // A full-width Spacer 1dp high, filled with the divider color, acts as the rule;
                // with three stats, dividers follow indexes 0 and 1 only.
                Spacer(Modifier.fillMaxWidth().height(1.dp).background(AppColors.divider))
            }
        }
    }
}

@Composable
fun ScreenTitle(text: String, modifier: Modifier = Modifier) {
    // Starts from the headline style of the theme's typography.
    val style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.SemiBold)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = AppColors.text, style = style)
        // The period is a separate Text so it can take the accent color.
        Text(".", color = AppColors.accent, style = style)
    }
}

@Composable
fun StatRow(stat: Stat, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth().heightIn(min = 44.dp), verticalAlignment = Alignment.CenterVertically) {
        val label = stat.label
        val labelColor = AppColors.muted
        // Weight 1f gives the label all width left after the spacer and value, which pushes the
        // value to the row's end.
        Text(label, Modifier.weight(1f), color = labelColor, style = valueStyle)
        Spacer(Modifier.width(Spacing.gap))
        Text(stat.value, color = stat.valueColor, textAlign = TextAlign.End, style = labelStyle)
    }
}

@Composable
fun SectionHeader(text: String, modifier: Modifier = Modifier, color: Color = AppColors.muted) {
    // Locale.ROOT keeps the case mapping the same whatever the device locale.
    val upper = text.uppercase(Locale.ROOT)
    val style = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppTypography.interFamily,
        letterSpacing = 0.8.sp,
        lineHeight = 14.sp,
    )
    Text(upper, modifier, color = color, style = style)
}
