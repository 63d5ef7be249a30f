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

/**
 * Wraps one ScreenContent in a provider that supplies theme through LocalWidgetTheme. The screen
 * and everything composed under it read this theme.
 */
public final class ScreenHost implements Function2 {
    public final int variant;
    public final WidgetTheme theme;
    public final ChartHost host;

    public ScreenHost(WidgetTheme widgetTheme, ChartHost chartHost, int variant) {
        this.variant = variant;
        this.theme = widgetTheme;
        this.host = chartHost;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variants 0 to 8 forward the same number to ScreenContent. The default branch passes 9,
        // which lands in ScreenContent's default screen.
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
            case 5: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(1711792298, new ScreenContent(this.host, 5), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 6: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(1893536870, new ScreenContent(this.host, 6), composer), composer, 56);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            }
            case 7: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(2092822022, new ScreenContent(this.host, 7), composer), composer, 56);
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
                    CompositionLocalKt.CompositionLocalProvider(WidgetViewsKt.LocalWidgetTheme.provides(this.theme), ComposableLambdaKt.rememberComposableLambda(946581095, new ScreenContent(this.host, 9), composer), composer, 56);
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
