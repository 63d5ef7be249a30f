/*
 * Builds two static lookup tables that turn an enum position into a small case number starting at
 * 1. Any position not listed keeps the default 0.
 */
package app.cycle;

import app.metrics.HeatLevel;
import app.metrics.OnChainIndicator;

public abstract class SwitchMaps {
   public static final int[] $SwitchMap$app$metrics$HeatLevel;
   public static final int[] $SwitchMap$app$metrics$OnChainIndicator;

   static {
      int[] heatLevels = new int[HeatLevel.values().length];
      try {
         // The table is indexed by ordinal: COLD gives 1, NEUTRAL gives 2 and HOT gives 3. Each
         // assignment sits in its own try, so a constant missing at run time (NoSuchFieldError)
         // only leaves its slot at 0.
         heatLevels[HeatLevel.COLD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         heatLevels[HeatLevel.NEUTRAL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         heatLevels[HeatLevel.HOT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$metrics$HeatLevel = heatLevels;
      int[] indicators = new int[OnChainIndicator.values().length];
      try {
         // Positions here are literals, so OnChainIndicator needs at least ten constants or the
         // static initializer throws. Position 4 maps to 1, positions 0 to 3 map to 2 to 5, and
         // positions 5 to 9 map to 6 to 10.
         indicators[4] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[0] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[1] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[2] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[3] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[6] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[8] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         indicators[9] = 10;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$metrics$OnChainIndicator = indicators;
   }
}
