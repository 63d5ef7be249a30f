package app.functions;

import k4.b0_2;

import m6.Unit;

import z6.Function0;

/**
 * Each label either navigates the controller to a fixed route or calls l(). Labels 0 and 18 both
 * open "alerts", 1 and 20 open "more/tor", 5 and 14 open "alerts/add", and 17 opens "more/email"
 * like the default.
 */
public final class NavRouteAction implements Function0 {
    public final int label;
    public final b0_2 controller;

    public NavRouteAction(b0_2 controller, int i) {
        this.label = i;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.label) {
            case 0:
                // Every navigation here passes null and 6 unchanged, and only the route differs.
                b0_2.k(this.controller, "alerts", null, 6);
                break;
            case 1:
                b0_2.k(this.controller, "more/tor", null, 6);
                break;
            case 2:
                // Labels 2–4, 6–13 and 16 all call l() on the controller.
                this.controller.l();
                break;
            case 3:
                this.controller.l();
                break;
            case 4:
                this.controller.l();
                break;
            case 5:
                b0_2.k(this.controller, "alerts/add", null, 6);
                break;
            case 6:
                this.controller.l();
                break;
            case 7:
                this.controller.l();
                break;
            case 8:
                this.controller.l();
                break;
            case 9:
                this.controller.l();
                break;
            case 10:
                this.controller.l();
                break;
            case 11:
                this.controller.l();
                break;
            case 12:
                this.controller.l();
                break;
            case 13:
                this.controller.l();
                break;
            case 14:
                b0_2.k(this.controller, "alerts/add", null, 6);
                break;
            case 15:
                b0_2.k(this.controller, "stack/add", null, 6);
                break;
            case 16:
                this.controller.l();
                break;
            case 17:
                b0_2.k(this.controller, "more/email", null, 6);
                break;
            case 18:
                b0_2.k(this.controller, "alerts", null, 6);
                break;
            case 19:
                b0_2.k(this.controller, "more/endpoints", null, 6);
                break;
            case 20:
                b0_2.k(this.controller, "more/tor", null, 6);
                break;
            case 21:
                b0_2.k(this.controller, "more/passcode", null, 6);
                break;
            case 22:
                b0_2.k(this.controller, "more/about", null, 6);
                break;
            case 23:
                b0_2.k(this.controller, "more/widgets", null, 6);
                break;
            // Any label outside 0–23, including negative ones, navigates to "more/email".
            default:
                b0_2.k(this.controller, "more/email", null, 6);
                break;
        }
        return Unit.INSTANCE;
    }
}
