/*
 * Shows one of two text-bound composables, chosen by variant: the picker's label view for 0 and a
 * TextLabel for every other value. Each receives the stored text, the stored callback and the
 * composer.
 */
package app.alerts.ui;

import currency.CurrencyPicker;
import runtime.Composer;
import runtime.CoroutineContextHelper;
import core.Unit;
import label.TextLabel;
import functions.Function1;
import functions.Function2;

public final class TextActionLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Function1 callback;

    public TextActionLambda(String str, Function1 function1, int i, int i2) {
        // Only the last int argument selects the branch, and any value other than 0 goes to
        // TextLabel.
        this.variant = i2;
        this.text = str;
        this.callback = function1;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // Each branch passes its own constant to updateChangedFlags, so the picker label
                // and the text label get different flag values.
                int updateChangedFlags = CoroutineContextHelper.updateChangedFlags(49);
                CurrencyPicker.ShowLabel(this.text, this.callback, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = CoroutineContextHelper.updateChangedFlags(7);
                TextLabel.Show(this.text, this.callback, composer, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
