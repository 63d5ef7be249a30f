/*
 * Selects one of six composable bodies by kind and runs it with the composer passed to invoke. The
 * two stored objects, first and second, are untyped, and each branch casts them to the types it
 * needs, so a kind paired with objects of other types fails with ClassCastException. Two branches
 * keep a value across recompositions through the composer's remembered slot. Kinds 3 and 4, and
 * every kind outside 0 to 4, wrap a ScreenContentLambda in a padded FeeWidgetKt.WidgetContainer.
 */
package app.cycle;

import app.alerts.ui.NavigationIconContent;
import app.alerts.ui.StateSetter;
import app.flow.ListItems;
import app.functions.DirectionContent;
import app.functions.ScreenContentLambda;
import app.metrics.BlockTip;
import app.metrics.Network;
import app.metrics.Ratio;
import app.velvadex.WidgetConfigViewModel;
import app.settings.SurfaceMode;
import app.stack.ui.PriceComponents;
import app.tasks.MethodReference;
import app.widget2.FeeWidgetKt;

import g7.KFunction;

import h0.a2_2;
import h0.s0_2;
import h0.v5_2;

import java.util.ArrayList;

import k0.Composer;
import k0.ComposerImpl;
import k0.a1_2;
import k0.k2_2;
import k0.l2_2;
import k0.u0_2;

import m6.Pair;
import m6.Unit;

import space.cairn.data.config.WidgetInstanceConfig;

import xa.TipDetails;

import z6.Function0;
import z6.Function1;
import z6.Function2;

public final class ScreenContent implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;

   public ScreenContent(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      int kind = this.kind;
      // When rememberedValue() returns a value identical to k0.l_2.a, the branches below create a
      // new value and store it.
      u0_2 empty = k0.l_2.a;
      u3.v_2 modifier = u3.v_2.a;
      Unit unit = Unit.INSTANCE;
      Object second = this.second;
      Object first = this.first;
      // Each case returns Unit early, without emitting anything, when the low two bits of p1 equal
      // 2 and the composer reports skipping.
      switch(kind) {
      case 0: {
         Composer composer = (Composer)p0;
         if((((Number)p1).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if(composerImpl.getSkipping()) {
               composerImpl.skipToGroupEnd();
               return unit;
            }
         }

         // The title and navigation icon are lambdas wrapped by s0.b_2.c under fixed keys; first
         // must be the IndicatorViewModel and second a Function0.
         s0.a title = s0.b_2.c(-1947765011, new DirectionContent((IndicatorViewModel)first, 1), composer);
         s0.a navigationIcon = s0.b_2.c(-1955763985, new NavigationIconContent((Function0)second, 3), composer);
         float defaultHeight = v5_2.a;
         l2_2 colorSchemeLocal = h0.u0_2.a;
         ComposerImpl composerImpl = (ComposerImpl)composer;
         // Fields n and o of the value consumed from h0.u0_2.a supply the colors. Field o is read
         // twice, once as titleColor and once inline, so both the second and third arguments to
         // v5_2.a carry it.
         long containerColor = ((s0_2)composerImpl.consume(colorSchemeLocal)).n;
         long titleColor = ((s0_2)composerImpl.consume(colorSchemeLocal)).o;
         h0.s_2.b(title, null, navigationIcon, null, 0.0F, null, v5_2.a(containerColor, ((s0_2)composerImpl.consume(colorSchemeLocal)).o, titleColor, composer), composer, 390, 186);
         return unit;
      }
      case 1: {
         Composer composer = (Composer)p0;
         if((3 & ((Number)p1).intValue()) == 2) {
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if(composerImpl.getSkipping()) {
               composerImpl.skipToGroupEnd();
               return unit;
            }
         }

         ComposerImpl composerImpl = (ComposerImpl)composer;
         composerImpl.T(947402046);
         a1_2 state = (a1_2)first;
         Object remembered = composerImpl.rememberedValue();
         // The StateSetter over first is built only when nothing is stored yet; later passes reuse
         // the stored instance, so the same handler object is passed each time.
         if(remembered == empty) {
            remembered = new StateSetter(state, 8);
            composerImpl.updateRememberedValue(remembered);
         }

         Function0 onClick = (Function0)remembered;
         composerImpl.q(false);
         // The third argument is the negation of second's current boolean, so a true state gives
         // false there; a null value throws NullPointerException on unboxing.
         a2_2.g(onClick, null, !(Boolean)((k2_2)second).getValue(), null, null, null, ListItems.IconColor, composerImpl, 805306374, 506);
         return unit;
      }
      case 2: {
         Composer composer = (Composer)p0;
         if((3 & ((Number)p1).intValue()) == 2) {
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if(composerImpl.getSkipping()) {
               composerImpl.skipToGroupEnd();
               return unit;
            }
         }

         n6.d_2 entries = SurfaceMode.ENTRIES;
         // Turns every SurfaceMode entry into a (mode, label) pair, in entry order.
         ArrayList list = new ArrayList<>(n6.o_2.i0(entries, 10));
         for(SurfaceMode mode : (Iterable<SurfaceMode>)entries) {
            String label;
            // Labels follow the ordinal: 0 is Solid, 1 is Tinted and 2 is Minimal. For example,
            // the entry with ordinal 1 yields Pair(mode, "Tinted"). Any further ordinal throws
            // a2.e_2, so each new SurfaceMode constant needs a case here.
            switch(mode.ordinal()) {
            case 0:
               label = "Solid";
               break;
            case 1:
               label = "Tinted";
               break;
            case 2:
               label = "Minimal";
               break;
            default:
               throw new a2.e_2();
            }

            list.add(new Pair(mode, label));
         }

         // The selected mode comes from the surfaceMode of the WidgetInstanceConfig held in
         // second.
         SurfaceMode current = ((WidgetInstanceConfig)((k2_2)second).getValue()).surfaceMode;
         WidgetConfigViewModel viewModel = (WidgetConfigViewModel)first;
         ComposerImpl composerImpl = (ComposerImpl)composer;
         composerImpl.T(2004278366);
         boolean changed = composerImpl.changed(viewModel);
         Object remembered = composerImpl.rememberedValue();
         // The method reference to setSurfaceMode is rebuilt when the view model differs from the
         // last composition or nothing is stored yet, so it always targets the current view model.
         if(changed || remembered == empty) {
            MethodReference reference = new MethodReference(1, viewModel, WidgetConfigViewModel.class, "setSurfaceMode", "setSurfaceMode(Lspace/cairn/data/config/SurfaceMode;)V", 0, 7);
            composerImpl.updateRememberedValue(reference);
            remembered = reference;
         }

         KFunction setter = (KFunction)remembered;
         composerImpl.q(false);
         // Hands the pairs, the current mode and the setter, viewed as a Function1, to n6.z_2.o.
         n6.z_2.o(list, current, (Function1)setter, false, composerImpl, 0, 8);
         return unit;
      }
      case 3: {
         Composer composer = (Composer)p0;
         if((3 & ((Number)p1).intValue()) == 2) {
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if(composerImpl.getSkipping()) {
               composerImpl.skipToGroupEnd();
               return unit;
            }
         }

         // Here first must be a Long and second a BlockTip; both go into ScreenContentLambda kind
         // 12, which is wrapped under a fixed key.
         FeeWidgetKt.WidgetContainer(PriceComponents.withPaddings(modifier)
               , 0
               , s0.b_2.c(1460942917, new ScreenContentLambda(12, (Long)first, (BlockTip)second), composer)
               , composer
               , 3072
               , 6);
         return unit;
      }
      case 4: {
         Composer composer = (Composer)p0;
         if((((Number)p1).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if(composerImpl.getSkipping()) {
               composerImpl.skipToGroupEnd();
               return unit;
            }
         }

         // Uses the same layout as kind 3, with a Network and a TipDetails fed to
         // ScreenContentLambda kind 13.
         FeeWidgetKt.WidgetContainer(PriceComponents.withPaddings(modifier)
               , 0
               , s0.b_2.c(-199627011, new ScreenContentLambda(13, (Network)first, (TipDetails)second), composer)
               , composer
               , 3072
               , 6);
         return unit;
      }
      default: {
         Composer composer = (Composer)p0;
         if((((Number)p1).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if(composerImpl.getSkipping()) {
               composerImpl.skipToGroupEnd();
               return unit;
            }
         }

         // Every kind outside 0 to 4 reaches this branch. Here first must be a Double and second a
         // Ratio, both used by ScreenContentLambda kind 17.
         FeeWidgetKt.WidgetContainer(PriceComponents.withPaddings(modifier)
               , 0
               , s0.b_2.c(-551093434, new ScreenContentLambda(17, (Double)first, (Ratio)second), composer)
               , composer
               , 3072
               , 6);
         return unit;
      }
      }
   }
}
