/*
 * Composable wrapper that installs a WidgetTheme as LocalWidgetTheme and then draws one screen for
 * a ChartHost. invoke switches on the variant fixed at construction. Variants 5, 6 and 7 each
 * provide the theme and compose a remembered ScreenContent built with the same host and number,
 * and any other variant composes nothing. Each branch applies the same skip test to the change
 * flags before doing any work.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import space.cairn.widget.WidgetTheme;
import space.cairn.widget.WidgetViewsKt;

import app.fetch.result.ChartHost;

public final class ScreenHost implements Function2 {
    public final int variant;
    public final WidgetTheme theme;
    public final ChartHost host;

    public ScreenHost(WidgetTheme widgetTheme, ChartHost chartHost, int variant) {
        this.variant = variant;
        this.theme = widgetTheme;
        this.host = chartHost;
    }

    /**
     * The switch has cases for 5, 6 and 7 only, so a variant such as 3 matches no case, and the
     * method returns Unit without drawing anything.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variants 0 to 8 forward the same number to ScreenContent. The default branch passes 9,
        // which lands in ScreenContent's default screen.
        // Variants other than 5, 6 and 7 wait in ScreenContentOtherVariants.java with their screens.
        switch (this.variant) {
            case 5: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // The theme is provided around the content, so ScreenContent, composed inside
                    // this provider, reads it. Each branch passes a different lambda key, so each
                    // variant gets its own remembered lambda.
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), (Function2) ComposableLambdaKt.rememberComposableLambda(1711792298, true, new ScreenContent(this.host, 5), composer, 54), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 6: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), (Function2) ComposableLambdaKt.rememberComposableLambda(1893536870, true, new ScreenContent(this.host, 6), composer, 54), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 7: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), (Function2) ComposableLambdaKt.rememberComposableLambda(2092822022, true, new ScreenContent(this.host, 7), composer, 54), composer, 56);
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
