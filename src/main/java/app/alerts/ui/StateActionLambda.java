/*
 * Shows one of two currency-bound composables, chosen by variant: the currency picker for 0 and
 * the alert triggers view for every other value. Both receive the stored currency, the stored
 * callback and the composer passed to invoke.
 */
package app.alerts.ui;

import currency.CurrencyPicker;
import app.metrics.FiatCurrency;
import runtime.Composer;
import runtime.CoroutineContextHelper;
import core.Unit;
import triggers.AlertTriggers;
import functions.Function1;
import functions.Function2;

public final class StateActionLambda implements Function2 {
    public final int variant;
    public final FiatCurrency currency;
    public final Function1 callback;

    public StateActionLambda(FiatCurrency fiatCurrency, Function1 function1, int i, int i2) {
        // Only the last int argument selects the branch. Any value other than 0, including
        // negatives, shows the alert triggers.
        this.variant = i2;
        this.currency = fiatCurrency;
        this.callback = function1;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // Each branch computes its own flags by passing a different constant to
                // updateChangedFlags, so the two targets receive distinct flag values.
                int updateChangedFlags = CoroutineContextHelper.updateChangedFlags(49);
                CurrencyPicker.Show(this.currency, this.callback, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = CoroutineContextHelper.updateChangedFlags(1);
                AlertTriggers.Show(this.currency, this.callback, composer, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
