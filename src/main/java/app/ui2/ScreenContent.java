package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.cairn.ui.UiHelpers;

import app.fetch.result.ChartHost;

import app.triggers.AlertTriggers;

import app.views.ChartViews;

import app.widget2.CommonHelpers;
import app.widget2.FeeWidgetKt;
import app.widget2.NullableSerializers;
import app.widgets.WidgetScreens;

import cairn.widget.CycleLabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import space.cairn.data.sources.onchain.OnChainSupport;

/**
 * Composable body for one screen. The host is passed unchanged to the chosen screen, always with
 * zero extra flags.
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
            case 0: {
                // The composer must be a ComposerImpl, because the skip check casts to it.
                Composer composer = (Composer) obj;
                // Skip only when the low two bits of the changed flags equal 2 and the composer
                // permits skipping. For example, 6 & 3 = 2 may skip, while 3 & 3 = 3 always
                // recomposes.
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    AlertTriggers.Content(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    UiHelpers.capacityIndicator(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 2: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    ChartViews.ChartView(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 3: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    WidgetScreens.Overview(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 4: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    NullableSerializers.Section(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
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
            case 8: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CommonHelpers.OnChainSection(this.host, composer, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            // Reached for 9 and for any other variant, including negative values.
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    OnChainSupport.renderGoldPriceRow(this.host, composer, 0);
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
