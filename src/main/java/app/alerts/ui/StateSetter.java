/*
 * Writes a fixed value into a MutableState when invoked, picking the value by variant. Variants 0
 * to 5 write a Direction or null, so they expect a state that holds a nullable Direction. Variants
 * 6 and up write a Boolean, and any value above 9 or below 0 writes TRUE through the default.
 */
package app.alerts.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import app.alerts2.Direction;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int variant;
    public final MutableState state;

    public StateSetter(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                // Cases 3 to 5 repeat the writes of 0 to 2: UP, then DOWN, then null to clear the
                // choice.
                mutableState.setValue(Direction.UP);
                break;
            case 1:
                mutableState.setValue(Direction.DOWN);
                break;
            case 2:
                // Writing null means the state's value type must accept null; this clears the
                // stored direction.
                mutableState.setValue(null);
                break;
            case 3:
                mutableState.setValue(Direction.UP);
                break;
            case 4:
                mutableState.setValue(Direction.DOWN);
                break;
            case 5:
                mutableState.setValue(null);
                break;
            case 6:
                // Among the Boolean cases, only 6 and the default write TRUE; 7, 8 and 9 all write
                // FALSE.
                mutableState.setValue(Boolean.TRUE);
                break;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                break;
            default:
                mutableState.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
