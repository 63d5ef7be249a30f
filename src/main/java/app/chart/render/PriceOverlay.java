/*
 * Immutable value pairing a list of doubles with a minimum and a range, giving value-based
 * equality, hashing and a readable string form.
 */
package app.chart.render;

import java.util.ArrayList;

public final class PriceOverlay {
   public final ArrayList<Double> values;
   public final double min;
   public final double range;

   public PriceOverlay(ArrayList<Double> values, double min, double range) {
      this.values = values;
      this.min = min;
      this.range = range;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         // A null other fails this instanceof check, so equals returns false rather than throwing.
         if (!(other instanceof PriceOverlay)) {
            return false;
         }

         PriceOverlay overlay = (PriceOverlay)other;
         // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike
         // ==, which keeps equals consistent with Double.hashCode.
         if (!this.values.equals(overlay.values) || Double.compare(this.min, overlay.min) != 0 || Double.compare(this.range, overlay.range) != 0) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Mixes the same three fields that equals compares; the list hash is multiplied by 31 before
      // the min's hash is added, and that sum by 31 again.
      return Double.hashCode(this.range) + (Double.hashCode(this.min) + this.values.hashCode() * 31) * 31;
   }

   @Override
   public String toString() {
      // With values [1.0, 3.0], min 1.0 and range 2.0 this produces PriceOverlay(values=[1.0,
      // 3.0], min=1.0, range=2.0).
      StringBuilder builder = new StringBuilder("PriceOverlay(values=");
      builder.append(this.values);
      builder.append(", min=");
      builder.append(this.min);
      builder.append(", range=");
      builder.append(this.range);
      builder.append(')');
      return builder.toString();
   }
}
