/*
 * Wraps a Function0 so that invoking this object runs the wrapped action once, discards its result
 * and returns Unit; both kind branches do exactly this.
 */
package app.cycle;

import m6.Unit;

import z6.Function0;

public final class RunnableAction implements Function0 {
   public final int kind;
   public final Function0 action;

   public RunnableAction(Function0 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         this.action.invoke();
         break;
      default:
         this.action.invoke();
      }

      return Unit.INSTANCE;
   }
}
