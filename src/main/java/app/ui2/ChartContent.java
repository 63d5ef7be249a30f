/*
 * Composable body that draws a halving-countdown chart inside a padded widget container. It is
 * built from the countdown, a numeric value and the chart options given at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;

import app.chart.ChartOptions;
import app.stack.ui.PriceComponents;
import app.metrics.HalvingCountdown;
import app.widget2.FeeWidgetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ChartContent implements Function2 {
    public final HalvingCountdown countdown;
    public final double value;
    public final ChartOptions options;

    public ChartContent(HalvingCountdown halvingCountdown, double value, ChartOptions chartOptions) {
        this.countdown = halvingCountdown;
        this.value = value;
        this.options = chartOptions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the low two bits of the change flags equal 2 and the
        // composer reports skipping. For example, flags of 6 while skipping give 6 & 3 = 2, so
        // skipToGroupEnd runs.
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // HalvingCountdownContent builds its content from the three stored fields. Its result
            // is cast to Function3 and handed to WidgetContainer as the content to draw inside the
            // padded modifier.
            FeeWidgetKt.WidgetContainer(PriceComponents.withPaddings(GlanceModifier.Companion), 0, (Function3) HalvingCountdownContentKt.HalvingCountdownContent(this.countdown, this.value, this.options), composer, 3072, 6);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
