/*
 * A singleton that forwards handwriting gestures to n_2.a. For a full gesture it reports an int
 * result code to an optional IntConsumer, either through the given executor or inline. A
 * previewable gesture only returns n_2.a's boolean.
 */
package app.input;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import app.tasks.r1_2;

import app.platform.DeferredRunnable;

import app.ui.common.i0_2;

import w1.l2_2;

import z6.Function1;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class HandwritingDelegate {
    public static final HandwritingDelegate INSTANCE = new HandwritingDelegate();

    public final void performHandwritingGesture(r1_2 textLayoutState, i0_2 textLayoutScope, HandwritingGesture handwritingGesture, l2_2 textLayoutResult, Executor executor, IntConsumer intConsumer, Function1 function1) {
        // With no state, n_2.a.i is never called and the code reported is 3.
        int performGesture = textLayoutState != null ? n_2.a.i(textLayoutState, handwritingGesture, textLayoutScope, textLayoutResult, function1) : 3;
        // A null consumer still lets the gesture run; only the result is dropped.
        if (intConsumer == null) {
            return;
        }
        if (executor != null) {
            // DeferredRunnable in mode 1 calls accept on whatever thread the executor uses, so the
            // consumer must tolerate that thread.
            executor.execute(new DeferredRunnable(intConsumer, performGesture));
        } else {
            intConsumer.accept(performGesture);
        }
    }

    public final boolean performPreviewableHandwritingGesture(r1_2 textLayoutState, i0_2 textLayoutScope, PreviewableHandwritingGesture previewableHandwritingGesture, CancellationSignal cancellationSignal) {
        if (textLayoutState != null) {
            return n_2.a.A(textLayoutState, previewableHandwritingGesture, textLayoutScope, cancellationSignal);
        }
        return false;
    }
}
