/*
 * Holds three static s0.a instances wrapping AlertRule.INSTANCE and the PRIMARY and SECONDARY
 * CooldownPolicy constants, each with its own fixed integer key and a false flag.
 */
package app.indicators;

public abstract class IndicatorKeys {

    public static final s0.a alertRuleContent = new s0.a(false, -1081857735, AlertRule.INSTANCE);

    public static final s0.a primaryCooldownContent;

    public static final s0.a secondaryCooldownContent;

    static {
        CooldownPolicy primary = CooldownPolicy.PRIMARY;
        primaryCooldownContent = new s0.a(false, -2002278533, primary);
        CooldownPolicy secondary = CooldownPolicy.SECONDARY;
        secondaryCooldownContent = new s0.a(false, -1322369556, secondary);
    }
}
