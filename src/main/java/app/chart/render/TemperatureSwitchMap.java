/*
 * Builds once, at class load, an array indexed by Temperature ordinal that maps COLD to 1, NEUTRAL
 * to 2 and HOT to 3; any other constant keeps 0.
 */
package app.chart.render;

import app.metrics.Temperature;

// Case numbers for switching over Temperature by ordinal.
public abstract class TemperatureSwitchMap {
   public static final int[] $SwitchMap$app$metrics$Temperature;

   static {
      int[] cases = new int[Temperature.values().length];
      // Each entry is guarded so a NoSuchFieldError for that constant is swallowed, leaving the
      // slot at 0 and class loading intact.
      try {
         cases[Temperature.COLD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Temperature.NEUTRAL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[Temperature.HOT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$metrics$Temperature = cases;
   }
}
