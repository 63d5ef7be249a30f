/*
 * Resumes ListAccumulator.emit after a suspension: invokeSuspend saves the result and re-enters
 * emit with this continuation.
 */
package app.cycle;

import app.tasks.ListAccumulator;

import q6.Continuation;

import s6.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ListAccumulator flow;

   public EmitContinuation(ListAccumulator flow, Continuation continuation) {
      super(continuation);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the top bit of label (0x80000000) before re-entry; emit receives null as its first
      // argument.
      this.label |= -2147483648;
      return this.flow.emit(null, this);
   }
}
