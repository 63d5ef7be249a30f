/*
 * Draws one of four small text glyphs for bar slots, chosen by an integer variant: a back arrow,
 * an "Alerts" title, a back arrow with an explicit default weight, or a close cross in the accent
 * colour. The static block creates four shared instances once. The runtime calls invoke with a
 * Composer and an int of change flags. Each branch either emits a Text call or, when the flags and
 * the composer allow it, skips the group, and every path returns Unit.
 */
package app.alerts.ui;

import material.LocalTypography;
import material.TextKt;
import material.Typography;
import font.TextWeight;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.CompositionLocal;
import core.Unit;
import theme.ThemeColors;
import functions.Function2;

public final class BarIconLambda implements Function2 {
    public static final BarIconLambda ALERTS_ICON;
    public static final BarIconLambda BACK_ICON;
    public static final BarIconLambda BACK_TINTED_ICON;
    public static final BarIconLambda CLOSE_ICON;
    /**
     * Selects the branch in invoke. Values 0 to 2 have their own cases, and every other value,
     * including 3 and any negative number, falls to the close glyph.
     */
    public final int variant;

    static {
        // These numbers must match the switch cases in invoke, because swapping two would swap the
        // glyph that those singletons draw.
        BACK_ICON = new BarIconLambda(0);
        ALERTS_ICON = new BarIconLambda(1);
        BACK_TINTED_ICON = new BarIconLambda(2);
        CLOSE_ICON = new BarIconLambda(3);
    }

    public BarIconLambda(int i) {
        this.variant = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // Skipping happens only when the low two bits of the flags equal 2 and the
                // composer reports skipping. For flags 6 the bits are 2, so the group may be
                // skipped; for flags 7 they are 3, so the text is always emitted.
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocal typographyLocal = LocalTypography.KEY;
                    // The style is field e of the Typography read through LocalTypography.KEY, so
                    // the glyph follows whatever typography the composition provides.
                    TextKt.Text("‹", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) ((ComposerImpl) composer).consume(typographyLocal)).e, composer, 6, 0, 65534);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 1:
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocal typographyLocal2 = LocalTypography.KEY;
                    // Uses field g of the current Typography instead of e, so the title's style
                    // can differ from the arrow glyphs.
                    TextKt.Text("Alerts", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) ((ComposerImpl) composer).consume(typographyLocal2)).g, composer, 6, 0, 65534);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 2:
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    CompositionLocal typographyLocal3 = LocalTypography.KEY;
                    // Draws the same glyph and style as variant 0 but also passes
                    // TextWeight.DEFAULT, together with a different final int argument.
                    TextKt.Text("‹", null, 0L, 0L, null, TextWeight.DEFAULT, 0L, null, 0L, 0, false, 0, 0, ((Typography) ((ComposerImpl) composer).consume(typographyLocal3)).e, composer, 6, 0, 65470);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            default:
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // No typography is consumed here. The style argument is null and the colour is
                    // fixed to ThemeColors.ACCENT, so this glyph does not follow the typography
                    // local.
                    TextKt.Text("✕", null, ThemeColors.ACCENT, 0L, null, TextWeight.DEFAULT, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131002);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
