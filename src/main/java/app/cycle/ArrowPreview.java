/*
 * Renders the "‹" character through r5_2.b unless the composer says this call can be skipped.
 * PreviewStyles hands the single shared INSTANCE on as a body.
 */
package app.cycle;

import h0.r5_2;
import h0.w5_2;
import h0.x5_2;

import k0.Composer;
import k0.ComposerImpl;
import k0.l2_2;

import m6.Unit;

import z6.Function2;

public final class ArrowPreview implements Function2 {
   public static final ArrowPreview INSTANCE = new ArrowPreview();

   @Override
   public final Object invoke(Object p0, Object p1) {
      Composer composer = (Composer)p0;
      ComposerImpl composerImpl;
      // The call is skipped only when the low two bits of the second argument equal 2 and the
      // composer also reports skipping; in every other case the call below runs.
      if((((Number)p1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)composer).getSkipping()) {
         composerImpl.skipToGroupEnd();
      } else {
         // The last styled argument is field e of the value consumed from x5_2.a.
         l2_2 typographyLocal = x5_2.a;
         r5_2.b("‹", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((w5_2)((ComposerImpl)composer).consume(typographyLocal)).e, composer,
               6, 0, 65534);
      }

      return Unit.INSTANCE;
   }
}
