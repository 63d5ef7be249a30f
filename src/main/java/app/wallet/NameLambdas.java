/*
 * Exposes WalletComposable.NAME_LABEL, wrapped once in an s0.a, as a shared static constant.
 */
package app.wallet;

public abstract class NameLambdas {

    public static final s0.a NAME_LABEL = new s0.a(false, 1711130570, WalletComposable.NAME_LABEL);
}
