/*
 * Supplies top-bar content for several screens from one Function2 class, picking the output by an
 * integer variant and sharing one Function0 action across all branches. Bar variants emit a
 * TopAppBar whose navigation icon is a new instance of this class with the same action and a
 * partner variant that draws an IconButton. Variant 2 instead draws a filled button. Variants 3
 * and 16 draw icon buttons that no bar variant in this class nests. Every branch first applies the
 * composer's skip check, and every path returns Unit.
 */
package app.alerts.ui;

import material.AppBar;
import material.ColorSchemes;
import material.ColoredButton;
import material.IconButton;
import material.Palette;
import material.TopBarDefaults;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.CompositionLocal;

import composable.ComposableLambda;
import composable.ComposableLambdas;

import flow.FlowIconC;
import flow.FlowIconD;
import flow.FlowIconF;
import flow.FlowIconG;

import email.EmailVerifyIcon;

import app.wallet.StackLambdas;
import app.wallet.WalletLambdas;

import widget.PinWidgetIconB;
import widget.PinWidgetIconD;

import app.cycle.PreviewStyles;

import theme.ThemeColors;

import core.Unit;

import functions.Function0;
import functions.Function2;

public final class ScreenContentLambda implements Function2 {
    /**
     * Values 0 to 19 have their own cases. 20 and above, and any negative value, fall to the
     * default bar, whose navigation icon is variant 19.
     */
    public final int variant;
    /**
     * Click handler for whatever button a branch draws. Bar branches do not use it directly; they
     * pass it on to their nested icon instance.
     */
    public final Function0 action;

    /**
     * Bar branches call this constructor themselves with a fixed partner variant, so renumbering
     * any case must be mirrored in the bar that refers to it.
     */
    public ScreenContentLambda(Function0 function0, int i) {
        this.variant = i;
        this.action = function0;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        final Function0 function0 = this.action;
        switch (this.variant) {
            case 0:
                // The skip applies only when bits 0 and 1 of the flags are exactly 2 and the
                // composer reports skipping. For example, flags 2 or 6 with skipping set end the
                // group without output, while flags 0, 1 or 3 always redraw.
                if ((intValue & 3) == 2) {
                    // The cast assumes the runtime passes a ComposerImpl; any other Composer
                    // implementation would throw ClassCastException here.
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Navigation button for variant 1. The tinted icon content is drawn inside an
                // IconButton that calls the shared action.
                IconButton.Button(function0, null, false, null, IconLambdas.ICON_TINTED_CONTENT, composer, 196608);
                return unit;
            case 1: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return unit;
                    }
                }
                // The title is IconLambdas.ICON_CONTENT, the same untinted content that variant 2
                // draws inside its filled button.
                ComposableLambda title = IconLambdas.ICON_CONTENT;
                // The navigation slot wraps a variant 0 instance, so pressing it runs the same
                // action this bar was built with.
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(81318782, new ScreenContentLambda(function0, 0), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                // The bar colours come from the current Palette: background first, then
                // onBackground for the other two colour arguments. The palette local is consumed
                // once per read, three times in all.
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 2: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return unit;
                    }
                }
                // Variant 2 takes fixed theme colours instead of the palette, so it does not
                // follow a different colour scheme provided through the composition local.
                long containerColor = ThemeColors.PRIMARY_CONTAINER;
                long contentColor = ThemeColors.ON_PRIMARY;
                ComposableLambda content = IconLambdas.ICON_CONTENT;
                // A filled button showing the untinted icon content and calling the action on
                // click. No bar in this class nests it.
                ColoredButton.Button(function0, null, null, containerColor, contentColor, content, composer, 12610560);
                return unit;
            }
            case 3:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl4 = (ComposerImpl) composer;
                    if (composerImpl4.getSkipping()) {
                        composerImpl4.skipToGroupEnd();
                        return unit;
                    }
                }
                // Variant 3 uses PreviewStyles.previewStyle as the button content, and no bar
                // variant here uses it as a navigation icon.
                IconButton.Button(function0, null, false, null, PreviewStyles.previewStyle, composer, 196608);
                return unit;
            case 4:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl5 = (ComposerImpl) composer;
                    if (composerImpl5.getSkipping()) {
                        composerImpl5.skipToGroupEnd();
                        return unit;
                    }
                }
                // Partner of variant 5, which wraps this instance as its navigation icon.
                IconButton.Button(function0, null, false, null, FlowIconC.ICON, composer, 196608);
                return unit;
            case 5: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl6 = (ComposerImpl) composer;
                    if (composerImpl6.getSkipping()) {
                        composerImpl6.skipToGroupEnd();
                        return unit;
                    }
                }
                // These bars pair an ICON_ALT title with the ICON of the same holder, which the
                // preceding even variant draws: 5 with 4, 7 with 6, 9 with 8, 11 with 10, and 13
                // with 12.
                ComposableLambda title = FlowIconC.ICON_ALT;
                // Each bar branch passes its own fixed key to composableLambda, and no two
                // branches share a key.
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(1060843627, new ScreenContentLambda(function0, 4), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 6:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl7 = (ComposerImpl) composer;
                    if (composerImpl7.getSkipping()) {
                        composerImpl7.skipToGroupEnd();
                        return unit;
                    }
                }
                // Drawn as the navigation icon of variant 7.
                IconButton.Button(function0, null, false, null, FlowIconD.ICON, composer, 196608);
                return unit;
            case 7: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl8 = (ComposerImpl) composer;
                    if (composerImpl8.getSkipping()) {
                        composerImpl8.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposableLambda title = FlowIconD.ICON_ALT;
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(-637813333, new ScreenContentLambda(function0, 6), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 8:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl9 = (ComposerImpl) composer;
                    if (composerImpl9.getSkipping()) {
                        composerImpl9.skipToGroupEnd();
                        return unit;
                    }
                }
                // Drawn as the navigation icon of variant 9.
                IconButton.Button(function0, null, false, null, FlowIconF.ICON, composer, 196608);
                return unit;
            case 9: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl10 = (ComposerImpl) composer;
                    if (composerImpl10.getSkipping()) {
                        composerImpl10.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposableLambda title = FlowIconF.ICON_ALT;
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(-1121026904, new ScreenContentLambda(function0, 8), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 10:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl11 = (ComposerImpl) composer;
                    if (composerImpl11.getSkipping()) {
                        composerImpl11.skipToGroupEnd();
                        return unit;
                    }
                }
                // Drawn as the navigation icon of variant 11.
                IconButton.Button(function0, null, false, null, FlowIconG.ICON, composer, 196608);
                return unit;
            case 11: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl12 = (ComposerImpl) composer;
                    if (composerImpl12.getSkipping()) {
                        composerImpl12.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposableLambda title = FlowIconG.ICON_ALT;
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(-317095900, new ScreenContentLambda(function0, 10), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 12:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl13 = (ComposerImpl) composer;
                    if (composerImpl13.getSkipping()) {
                        composerImpl13.skipToGroupEnd();
                        return unit;
                    }
                }
                // Drawn as the navigation icon of variant 13, with the EmailVerifyIcon content.
                IconButton.Button(function0, null, false, null, EmailVerifyIcon.ICON, composer, 196608);
                return unit;
            case 13: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl14 = (ComposerImpl) composer;
                    if (composerImpl14.getSkipping()) {
                        composerImpl14.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposableLambda title = EmailVerifyIcon.ICON_ALT;
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(1094291830, new ScreenContentLambda(function0, 12), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 14:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl15 = (ComposerImpl) composer;
                    if (composerImpl15.getSkipping()) {
                        composerImpl15.skipToGroupEnd();
                        return unit;
                    }
                }
                // Variant 14 draws the wallet back arrow and serves as the navigation icon of
                // variant 15.
                IconButton.Button(function0, null, false, null, WalletLambdas.backArrow, composer, 196608);
                return unit;
            case 15: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl16 = (ComposerImpl) composer;
                    if (composerImpl16.getSkipping()) {
                        composerImpl16.skipToGroupEnd();
                        return unit;
                    }
                }
                // Variant 15 departs from the ICON_ALT pairing: its title is
                // WalletLambdas.addWalletTitle and its icon comes from variant 14.
                ComposableLambda title = WalletLambdas.addWalletTitle;
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(1981818388, new ScreenContentLambda(function0, 14), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 16:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl17 = (ComposerImpl) composer;
                    if (composerImpl17.getSkipping()) {
                        composerImpl17.skipToGroupEnd();
                        return unit;
                    }
                }
                // Variant 16 places StackLambdas.stackTitle inside an IconButton. No bar branch in
                // this class refers to 16.
                IconButton.Button(function0, null, false, null, StackLambdas.stackTitle, composer, 196608);
                return unit;
            case 17:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl18 = (ComposerImpl) composer;
                    if (composerImpl18.getSkipping()) {
                        composerImpl18.skipToGroupEnd();
                        return unit;
                    }
                }
                // Variant 17 is the navigation icon of variant 18. Because 16 has no bar partner,
                // the pairs shift from this point: odd icon, even bar.
                IconButton.Button(function0, null, false, null, PinWidgetIconB.ICON, composer, 196608);
                return unit;
            case 18: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl19 = (ComposerImpl) composer;
                    if (composerImpl19.getSkipping()) {
                        composerImpl19.skipToGroupEnd();
                        return unit;
                    }
                }
                // Title PinWidgetIconB.ICON_ALT, with the variant 17 button as the navigation
                // icon.
                ComposableLambda title = PinWidgetIconB.ICON_ALT;
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(1624979730, new ScreenContentLambda(function0, 17), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
            case 19:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl20 = (ComposerImpl) composer;
                    if (composerImpl20.getSkipping()) {
                        composerImpl20.skipToGroupEnd();
                        return unit;
                    }
                }
                // Variant 19 is the navigation icon of the default bar below, so the default case
                // depends on 19 keeping this meaning.
                IconButton.Button(function0, null, false, null, PinWidgetIconD.ICON, composer, 196608);
                return unit;
            default: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl21 = (ComposerImpl) composer;
                    if (composerImpl21.getSkipping()) {
                        composerImpl21.skipToGroupEnd();
                        return unit;
                    }
                }
                // Reached for 20 and for any value without a case, including negatives, so an
                // unlisted variant still draws a full bar with the PinWidgetIconD title.
                ComposableLambda title = PinWidgetIconD.ICON_ALT;
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(71059779, new ScreenContentLambda(function0, 19), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
        }
    }
}
