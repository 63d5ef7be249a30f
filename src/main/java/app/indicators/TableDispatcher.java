/*
 * Stores a label, a value and a variant number, and when invoked with a composer passes the label
 * and value to one of five renderers. Variants 0 to 3 each have a fixed renderer, and each call
 * gets flags from k0.d_2.X, with 55 for variant 0 and 7 for the rest. After rendering it returns
 * z_2.a.
 */
package app.indicators;

import k0.m_2;

import m6.z_2;

import app.widget2.NullableSerializers;

import space.cairn.data.sources.onchain.OnChainSupport;

public final class TableDispatcher implements z6.e_2 {
   public final String label;
   public final String value;
   public final int variant;

   public TableDispatcher(String label, String value, int flags, int variant) {
      this.variant = variant;
      this.label = label;
      this.value = value;
   }

   // The variant picks which row composable renders the label and value.
   @Override
   public final Object invoke(Object composer, Object changed) {
      m_2 c = (m_2) composer;
      switch (this.variant) {
         case 0: {
            int flags = k0.d_2.X(55);
            app.cairn.util.CairnUtils.KeyValueLine(this.label, this.value, c, flags);
            break;
         }
         case 1: {
            int flags = k0.d_2.X(7);
            app.cairn.ui.UiHelpers.listenerRow(this.label, this.value, c, flags);
            break;
         }
         case 2: {
            int flags = k0.d_2.X(7);
            app.rows.LabelValueRows.LabelValueRow(this.label, this.value, c, flags);
            break;
         }
         case 3: {
            int flags = k0.d_2.X(7);
            NullableSerializers.LabeledText(this.label, this.value, c, flags);
            break;
         }
         // Any variant outside 0 to 3, negatives included, is rendered by the OnChainSupport
         // renderer.
         default: {
            int flags = k0.d_2.X(7);
            OnChainSupport.renderLabeledContent(this.label, this.value, c, flags);
            break;
         }
      }
      return z_2.a;
   }
}
