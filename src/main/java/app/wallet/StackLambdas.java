/*
 * Holds five shared s0.a wrappers built at class load. Two wrap WalletComposable singletons
 * (BACK_LABEL and SETTINGS_ICON), and three wrap the WalletActionItems stack header, body and
 * footer.
 */
package app.wallet;

public abstract class StackLambdas {

    public static final s0.a BACK_LABEL = new s0.a(false, 1413467065, WalletComposable.BACK_LABEL);
    public static final s0.a SETTINGS_ICON = new s0.a(false, 564622922, WalletComposable.SETTINGS_ICON);
    public static final s0.a STACK_HEADER = new s0.a(false, 2127025820, WalletActionItems.STACK_HEADER);
    public static final s0.a STACK_BODY = new s0.a(false, -391648300, WalletActionItems.STACK_BODY);
    public static final s0.a STACK_FOOTER = new s0.a(false, 1956186363, WalletActionItems.STACK_FOOTER);
}
