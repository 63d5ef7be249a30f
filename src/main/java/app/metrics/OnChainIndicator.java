/*
 * Ten indicator identifiers whose ordinals follow declaration order, from MVRV_Z at zero.
 */
package app.metrics;

public enum OnChainIndicator {
    MVRV_Z,
    NUPL,
    MA_200W,
    MAYER,
    HASH_RIBBON,
    SOPR,
    RESERVE_RISK,
    REALISED_PRICE,
    PUELL,
    RHODL
}
