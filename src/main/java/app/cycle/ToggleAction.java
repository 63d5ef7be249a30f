/*
 * Defers one of five single-string composables chosen by kind: 0 calls CaptionText, 1 DisplayText,
 * 2 ContentText, 3 SecondaryText, and any other kind TriggerLabel.
 */
package app.cycle;

import app.cairn.util.CairnUtils;

import k0.Composer;
import k0.RecomposeScopeImplKt;

import m6.Unit;

import space.cairn.util.WalletUtils;

import y4.AppUtils;

import z4.AlertTriggers;

import z6.Function2;

public final class ToggleAction implements Function2 {
   public final String label;
   public final int kind;

   public ToggleAction(String label, int changed, int kind) {
      this.kind = kind;
      this.label = label;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      switch(this.kind) {
      case 0:
         // Only kind 0 uses the mask 55; every other branch uses 7, so the mask depends on the
         // kind and not on the label.
         CairnUtils.CaptionText(this.label, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(55));
         break;
      case 1:
         AppUtils.DisplayText(this.label, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(7));
         break;
      case 2:
         AppUtils.ContentText(this.label, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(7));
         break;
      case 3:
         AlertTriggers.SecondaryText(this.label, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(7));
         break;
      default:
         WalletUtils.TriggerLabel(this.label, (Composer)p0, RecomposeScopeImplKt.updateChangedFlags(7));
      }

      return Unit.INSTANCE;
   }
}
