/*
 * Keeps one static s0.a wrapping WidgetLambda.ALTERNATE, built at class load.
 */
package app.widget2;

public abstract class AltLambdaHolder {
    public static final s0.a lambda = new s0.a(false, -1445515763, WidgetLambda.ALTERNATE);
}
