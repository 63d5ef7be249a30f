/*
 * A corner size given as a percentage of a shape's shortest side, checked when constructed and
 * resolved at draw time without using Density.
 */
package ui.shape;

import geometry.SizeUtils;

import unit.Density;

public final class PercentCornerSize implements AlertRule {
   public final float percent;

   public PercentCornerSize(float percent) {
      this.percent = percent;
      // Both bounds are inclusive, so 0 and 100 are accepted while 100.5 or -1 make the
      // constructor throw IllegalArgumentException.
      if (percent < 0.0F || percent > 100.0F) {
         throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
      }
   }

   @Override
   public float toPx(long shapeSize, Density density) {
      // Scales by the shortest side from the packed shapeSize; for example 25 percent of a
      // shortest side of 80 gives 20.
      return this.percent / 100.0F * SizeUtils.shortestSide(shapeSize);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PercentCornerSize)) {
         return false;
      } else {
         // Float.compare keeps equality consistent with Float.hashCode, including for -0.0 and
         // NaN.
         return Float.compare(this.percent, ((PercentCornerSize)other).percent) == 0;
      }
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.percent);
   }

   @Override
   public String toString() {
      // A percent of 50.0 prints as CornerSize(size = 50.0%).
      StringBuilder builder = new StringBuilder("CornerSize(size = ");
      builder.append(this.percent);
      builder.append("%)");
      return builder.toString();
   }
}
