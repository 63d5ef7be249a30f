/*
 * Defers one of two text composables. Kind 0 calls CairnUtils.LabelledValue with value as a
 * String, and any other kind calls StatsComposables.OverlineText with value as an o_2. Both calls
 * take text, size and the stored flags.
 */
package app.cycle;

import app.cairn.util.CairnUtils;
import app.chart.render.StatsComposables;

import k0.Composer;
import k0.RecomposeScopeImplKt;

import m6.Unit;

import w0.o_2;

import z6.Function2;

public final class TextAction implements Function2 {
   public final String text;
   public final Object value;
   public final long size;
   public final int flags;
   public final int kind;

   public TextAction(String text, Object value, long size, int flags, int kind) {
      this.kind = kind;
      this.text = text;
      this.value = value;
      this.size = size;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      switch(this.kind) {
      case 0:
         // The low bit is always set on flags; for example, flags 4 becomes updateChangedFlags(5).
         CairnUtils.LabelledValue(this.text, (String)this.value, this.size, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
         break;
      default:
         StatsComposables.OverlineText(this.text, (o_2)this.value, this.size, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      }

      return Unit.INSTANCE;
   }
}
