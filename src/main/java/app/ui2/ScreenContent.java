package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.fetch.result.ChartHost;

import app.widget2.CommonHelpers;
import app.widget2.FeeWidgetKt;

import cairn.widget.CycleLabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable body for one screen. The host is passed unchanged to the chosen screen, always with
 * zero extra flags. Variants: 5 block height, 6 next-block fee, 7 Cycle Lab; the variants of the
 * widget kinds that are not in the tree wait in ScreenContentOtherVariants.java.
 */
public final class ScreenContent implements Function2 {
    public final int variant;
    public final ChartHost host;

    public ScreenContent(ChartHost chartHost, int variant) {
        this.variant = variant;
        this.host = chartHost;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // variant is fixed at construction, so one instance always draws the same screen.
        switch (this.variant) {
            case 5: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CommonHelpers.BlockHeightSection(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 6: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    FeeWidgetKt.NextBlockFee(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 7: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CycleLabKt.CycleLabScreen(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
