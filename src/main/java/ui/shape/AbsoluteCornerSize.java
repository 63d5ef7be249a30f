/*
 * A corner size fixed in dp: toPx converts size to pixels through the given Density and does not
 * use shapeSize, so the radius stays the same for any shape size.
 */
package ui.shape;

import unit.Density;

import unit.DpUtil;

public final class AbsoluteCornerSize implements AlertRule {
   public final float size;

   public AbsoluteCornerSize(float size) {
      this.size = size;
   }

   @Override
   public float toPx(long shapeSize, Density density) {
      return density.toPx(this.size);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof AbsoluteCornerSize)) {
            return false;
         }

         // Compared with DpUtil.equalsDp, while hashCode uses Float.hashCode of the same field.
         if (!DpUtil.equalsDp(this.size, ((AbsoluteCornerSize)other).size)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.size);
   }

   @Override
   public String toString() {
      // A size of 4.0 prints as CornerSize(size = 4.0.dp).
      StringBuilder builder = new StringBuilder("CornerSize(size = ");
      builder.append(this.size);
      builder.append(".dp)");
      return builder.toString();
   }
}
