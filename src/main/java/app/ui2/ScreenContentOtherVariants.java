/*
 * Two function objects each have an invoke(Object, Object) that takes a Composer and changed
 * flags, and each picks its work from a variant number copied in at construction.
 * ScreenContentOtherVariants calls one section composable for its host. ScreenHostOtherVariants
 * provides the widget theme through LocalWidgetTheme and composes a remembered lambda around a new
 * ScreenContent built from the same host and a branch number. Every branch in both follows one
 * pattern: cast the arguments, skip to the group end when the flags and composer allow it, and
 * otherwise compose.
 */
package app.ui2;

// The variants of ScreenContent whose widgets are not in the tree (0 alert triggers, 1 capacity
// indicator, 2 chart, 3 network overview, 4 section, 8 on-chain, 9 and any other the gold price
// row), as they were recovered, out of the build (README).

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

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import space.cairn.widget.WidgetTheme;
import space.cairn.widget.WidgetViewsKt;

import space.cairn.data.sources.onchain.OnChainSupport;

final class ScreenContentOtherVariants {
    /**
     * Both fields are final and copied once from the ScreenContent, so the branch taken never
     * changes for this object.
     */
    final int variant;
    final ChartHost host;

    ScreenContentOtherVariants(ScreenContent content) {
        this.variant = content.variant;
        this.host = content.host;
    }

    /**
     * obj2 must be a Number holding the changed flags, or the cast throws ClassCastException.
     * Every branch returns Unit.INSTANCE.
     */
    final Object invoke(Object obj, Object obj2) {
        // The switch runs on each invocation, but since the variant is final, the same branch is
        // taken every time.
        switch (this.variant) {
            case 0: {
                // The composer must be a ComposerImpl, because the skip check casts to it.
                Composer composer = (Composer) obj;
                // Skip only when the low two bits of the changed flags equal 2 and the composer
                // permits skipping. For example, 6 & 3 = 2 may skip, while 3 & 3 = 3 always
                // recomposes.
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // Passing 0 as the callee's changed flags gives it no stability hints about
                    // host from here.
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
            // There is no case for 5, 6 or 7, so those variants also fall to the default branch
            // and draw the gold price row.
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
                    // An unknown variant therefore draws this row instead of throwing.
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

/** ScreenHost's branches for those variants. */
final class ScreenHostOtherVariants {
    /**
     * All three fields are final copies from the ScreenHost. The theme is provided to the inner
     * content, and the host is passed on to each ScreenContent.
     */
    final int variant;
    final WidgetTheme theme;
    final ChartHost host;

    ScreenHostOtherVariants(ScreenHost screenHost) {
        this.variant = screenHost.variant;
        this.theme = screenHost.theme;
        this.host = screenHost.host;
    }

    /**
     * This has the same argument contract as ScreenContent's invoke. Each branch provides the
     * theme first, so the section composed inside reads this theme from LocalWidgetTheme.
     */
    final Object invoke(Object obj, Object obj2) {
        // The branches differ only in the remember key and in the number handed to ScreenContent.
        switch (this.variant) {
            case 0: {
                // The composer must be a ComposerImpl, because the skip check casts to it.
                Composer composer = (Composer) obj;
                // Same skip rule as ScreenContent: the low two bits must equal 2 and the composer
                // must permit skipping. For example, 2 & 3 = 2 may skip, while 1 & 3 = 1 always
                // recomposes.
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // The lambda wrapper is remembered under this key across recompositions, and
                    // its body is replaced by the newly built ScreenContent. Each branch uses its
                    // own key. Changing a key drops whatever was remembered under the old one.
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(676772482, new ScreenContent(this.host, 0), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // Case 1 has its own key, so its remembered lambda never mixes with another
                    // variant's.
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(-233023674, new ScreenContent(this.host, 1), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 2: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(-891723750, new ScreenContent(this.host, 2), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 3: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(-1637500966, new ScreenContent(this.host, 3), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 4: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(375072658, new ScreenContent(this.host, 4), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 8: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(1180409502, new ScreenContent(this.host, 8), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            // Covers 9 and any out-of-range variant, including negative ones.
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // This branch passes 9, not this.variant, so the inner content is built with 9
                    // whatever the outer number was; an outer 6 also leads to the gold price row.
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(946581095, new ScreenContent(this.host, 9), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
        }
        // Unit is returned on both the skip path and the compose path.
        return Unit.INSTANCE;
    }
}
