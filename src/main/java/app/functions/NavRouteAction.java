/*
 * A no-argument callback that makes one navigation step on a NavHostController and always returns
 * Unit.INSTANCE. The label given at construction is the only choice: it either navigates to a
 * fixed route string or pops the back stack. The controller is held, not copied, so every
 * invocation acts on the same navigation state.
 */
package app.functions;

import androidx.navigation.NavHostController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Each label either navigates the controller to a fixed route or goes back. Labels 0 and 18 both
 * open "alerts", 1 and 20 open "more/tor", 5 and 14 open "alerts/add", and 17 opens "more/email"
 * like the default.
 */
public final class NavRouteAction implements Function0<Unit> {
    /**
     * Fixed at construction and read on every invoke. Each invocation with the same label repeats
     * the same action.
     */
    public final int label;
    public final NavHostController controller;

    /**
     * Arguments come controller first and label second, the reverse of the field order.
     */
    public NavRouteAction(NavHostController controller, int i) {
        this.label = i;
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        switch (this.label) {
            case 0:
                // Every navigation here differs only in the route.
                this.controller.navigate("alerts");
                break;
            case 1:
                this.controller.navigate("more/tor");
                break;
            case 2:
                // Labels 2–4, 6–13 and 16 all go back (popBackStack()).
                this.controller.popBackStack();
                break;
            case 3:
                this.controller.popBackStack();
                break;
            case 4:
                this.controller.popBackStack();
                break;
            case 5:
                this.controller.navigate("alerts/add");
                break;
            case 6:
                this.controller.popBackStack();
                break;
            case 7:
                this.controller.popBackStack();
                break;
            case 8:
                this.controller.popBackStack();
                break;
            case 9:
                this.controller.popBackStack();
                break;
            case 10:
                this.controller.popBackStack();
                break;
            case 11:
                this.controller.popBackStack();
                break;
            case 12:
                this.controller.popBackStack();
                break;
            case 13:
                this.controller.popBackStack();
                break;
            case 14:
                this.controller.navigate("alerts/add");
                break;
            case 15:
                // Label 15 is the only label that reaches "stack/add".
                this.controller.navigate("stack/add");
                break;
            case 16:
                this.controller.popBackStack();
                break;
            case 17:
                this.controller.navigate("more/email");
                break;
            case 18:
                this.controller.navigate("alerts");
                break;
            case 19:
                this.controller.navigate("more/endpoints");
                break;
            case 20:
                this.controller.navigate("more/tor");
                break;
            case 21:
                this.controller.navigate("more/passcode");
                break;
            case 22:
                this.controller.navigate("more/about");
                break;
            case 23:
                this.controller.navigate("more/widgets");
                break;
            // Any label above 23 or below 0 lands here and opens "more/email", the same as label
            // 17.
            default:
                this.controller.navigate("more/email");
                break;
        }
        // popBackStack's boolean result is dropped, so a caller cannot tell whether a pop actually
        // took place.
        return Unit.INSTANCE;
    }
}
