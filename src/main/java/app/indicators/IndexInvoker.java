/*
 * When invoked with a composer, renders PageDots for the stored page with flags from k0.d_2.X(1)
 * and returns z_2.a.
 */
package app.indicators;

import k0.m_2;

import m6.z_2;

public final class IndexInvoker implements z6.e_2 {
   public final int page;

   public IndexInvoker(int page, int flags) {
      this.page = page;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      m_2 c = (m_2) composer;
      int flags = k0.d_2.X(1);
      app.cairn.util.CairnUtils.PageDots(this.page, flags, c);
      return z_2.a;
   }
}
