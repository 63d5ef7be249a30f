/*
 * Exposes WalletComposable.ADD_WALLET_ICON, wrapped once in an s0.a, as a shared static constant.
 */
package app.wallet;

public abstract class SettingsLambdas {

    public static final s0.a ADD_WALLET_ICON = new s0.a(false, -1578110619, WalletComposable.ADD_WALLET_ICON);
}
