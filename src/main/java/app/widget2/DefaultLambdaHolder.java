/*
 * Keeps one static s0.a wrapping WidgetLambda.STANDARD, built at class load.
 */
package app.widget2;

public abstract class DefaultLambdaHolder {
    public static final s0.a lambda = new s0.a(false, -1129000993, WidgetLambda.STANDARD);
}
