/*
 * Defers one of two price composables. The overload taking a String sets kind 0 for
 * CairnUtils.PriceRow, and the one taking an x_2 sets kind 1 for CairnLayoutUtils.PriceBlock. Both
 * share the color, data and flags fields, and invoke casts data back to the type its kind stored.
 */
package app.cycle;

import app.cairn.util.CairnLayoutUtils;
import app.cairn.util.CairnUtils;

import k0.Composer;
import k0.RecomposeScopeImplKt;

import m6.Unit;

import u3.x_2;

import z6.Function2;

public final class ColorAction implements Function2 {
   public final long color;
   public final Object data;
   public final int flags;
   public final int kind;

   public ColorAction(int flags, long color, String data) {
      this.kind = 0;
      this.color = color;
      this.data = data;
      this.flags = flags;
   }

   public ColorAction(long color, int flags, x_2 data, int changed) {
      this.kind = 1;
      this.color = color;
      this.flags = flags;
      this.data = data;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      switch(this.kind) {
      case 0:
         // Sets the low bit on the stored flags before updateChangedFlags; for example, flags 6
         // becomes 7.
         CairnUtils.PriceRow(this.color, (String)this.data, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
         break;
      default:
         // Here flags is passed as a plain argument, and the mask is the fixed 49.
         CairnLayoutUtils.PriceBlock(this.color, this.flags, (x_2)this.data, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(49));
      }

      return Unit.INSTANCE;
   }
}
