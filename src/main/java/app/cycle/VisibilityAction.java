/*
 * Captures a visibility flag, a click handler, a time value and a title so that invoke can call
 * CairnUtils.PriceCard with the composer it receives. The second argument is ignored, and the
 * changed mask is always updateChangedFlags(1).
 */
package app.cycle;

import app.cairn.util.CairnUtils;

import k0.Composer;
import k0.RecomposeScopeImplKt;

import m6.Unit;

import z6.Function0;
import z6.Function2;

public final class VisibilityAction implements Function2 {
   public final boolean visible;
   public final Function0 onClick;
   public final long time;
   public final String title;

   public VisibilityAction(boolean visible, Function0 onClick, long time, String title, int changed) {
      this.visible = visible;
      this.onClick = onClick;
      this.time = time;
      this.title = title;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      CairnUtils.PriceCard(this.visible, this.onClick, this.time, this.title, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(1));
      return Unit.INSTANCE;
   }
}
