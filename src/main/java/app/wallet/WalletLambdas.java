/*
 * Holds four shared s0.a wrappers built at class load. Three wrap WalletComposable singletons and
 * one wraps WalletActionItems.ADD_WALLET_FORM, so callers reuse the same instances.
 */
package app.wallet;

public abstract class WalletLambdas {

    public static final s0.a ADD_WALLET_TITLE = new s0.a(false, 1483261586, WalletComposable.ADD_WALLET_TITLE);
    public static final s0.a BACK_ARROW_TEXT = new s0.a(false, 588766449, WalletComposable.BACK_ARROW_TEXT);
    public static final s0.a XPUB_HINT = new s0.a(false, 465711167, WalletComposable.XPUB_HINT);
    public static final s0.a ADD_WALLET_FORM = new s0.a(false, 355352457, WalletActionItems.ADD_WALLET_FORM);
}
