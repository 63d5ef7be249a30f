/*
 * Renders either a top app bar or the icon button placed inside it, depending on which constructor
 * built the object. Argument order sets the variant: (state, action) gives variant 1, the bar, and
 * (action, state) gives variant 0, the navigation button. Variant 1 uses a variant 0 instance as
 * its navigation icon and a ContentLambda over the same state as its title, so all three share one
 * MutableState and one Function0. The button remembers an ActionThunk across recompositions and
 * rebuilds the click handler only when it has to.
 */
package app.alerts.ui;

import material.AppBar;
import material.ColorSchemes;
import material.IconButton;
import material.Palette;
import material.TopBarDefaults;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.CompositionLocal;
import runtime.MutableState;

import core.Unit;

import composable.ComposableLambda;
import composable.ComposableLambdas;

import space.cairn.codec.ActionThunk;

import functions.Function0;
import functions.Function2;

public final class CardLambda implements Function2 {
    public final int variant;
    public final Function0 action;
    public final MutableState state;

    public CardLambda(MutableState mutableState, Function0 function0) {
        this.variant = 1;
        this.state = mutableState;
        this.action = function0;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        final MutableState mutableState = this.state;
        final Function0 function0 = this.action;
        switch (this.variant) {
            case 0:
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                // Opens a group with a fixed key. The group must be closed by end(false) before
                // the button is emitted, so that start and end calls stay paired in the composer.
                composerImpl2.T(1080488697);
                boolean changed = composerImpl2.changed(function0);
                Object rememberedValue = composerImpl2.rememberedValue();
                // Reuses the stored thunk unless the action changed or nothing has been stored yet
                // (EMPTY on the first composition). Only a change of the action triggers a
                // rebuild.
                if (changed || rememberedValue == ComposerEmpty.EMPTY) {
                    rememberedValue = new ActionThunk(2, function0, mutableState);
                    composerImpl2.updateRememberedValue(rememberedValue);
                }
                Function0 onClick = (Function0) rememberedValue;
                // Closes the group opened above, so the remember logic sits inside its own group
                // and the button sits outside it.
                composerImpl2.end(false);
                IconButton.Button(onClick, null, false, null, MenuIcons.ICON, composerImpl2, 196608);
                return unit;
            default: {
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return unit;
                    }
                }
                // Each slot is wrapped as a ComposableLambda under its own fixed key. The
                // navigation icon reuses this class through the (action, state) constructor, which
                // yields variant 0.
                ComposableLambda title = ComposableLambdas.composableLambda(323198986, new ContentLambda(mutableState, 0), composer);
                ComposableLambda navigationIcon = ComposableLambdas.composableLambda(-1084526964, new CardLambda(function0, mutableState), composer);
                float barHeight = TopBarDefaults.HEIGHT;
                CompositionLocal localColors = ColorSchemes.LOCAL_COLOR_SCHEME;
                ComposerImpl barComposer = (ComposerImpl) composer;
                // The colours come from the current Palette. onBackground is read twice and fills
                // two of the three colour arguments to TopBarDefaults.colors, and background fills
                // the first.
                long background = ((Palette) barComposer.consume(localColors)).background;
                long onBackground = ((Palette) barComposer.consume(localColors)).onBackground;
                AppBar.TopAppBar(title, null, navigationIcon, null, 0.0F, null, TopBarDefaults.colors(background, ((Palette) barComposer.consume(localColors)).onBackground, onBackground, composer), composer, 390, 186);
                return unit;
            }
        }
    }

    public CardLambda(Function0 function0, MutableState mutableState) {
        this.variant = 0;
        this.action = function0;
        this.state = mutableState;
    }
}
