/*
 * A modifier node that registers itself with a text-input delegate. w0 stores the node in
 * delegate.a_2, and x0 hands the node back through delegate.k. r keeps the latest layout
 * coordinates in a holder created by k0.d_2.M, so code that reads the holder sees each new value.
 */
package app.input;

import app.tasks.r1_2;

import app.ui.common.i0_2;

import k0.h1_2;

import k0.u0_2;

import v1.y0_2;

public final class TextInputModifierNode extends w0.n_2 implements v1.k_2, v1.p_2, v1.l_2 {
    public d_2 delegate;
    public i0_2 inputState;
    public r1_2 layoutState;
    public final h1_2 layoutResult;

    public TextInputModifierNode(d_2 textInputManager, r1_2 textLayoutState, i0_2 textLayoutScope) {
        this.delegate = textInputManager;
        this.layoutState = textLayoutState;
        this.inputState = textLayoutScope;
        // Starts at null, so readers must handle the period before the first r call.
        this.layoutResult = k0.d_2.M(null, u0_2.f);
    }

    @Override
    public final void r(y0_2 layoutCoordinates) {
        this.layoutResult.setValue(layoutCoordinates);
    }

    @Override
    public final void w0() {
        // Only one node may occupy the delegate: registering while another node is still present
        // throws IllegalStateException.
        if (this.delegate.a_2 == null) {
            this.delegate.a_2 = this;
            return;
        }
        throw new IllegalStateException("Expected textInputModifierNode to be null");
    }

    @Override
    public final void x0() {
        this.delegate.k(this);
    }
}
