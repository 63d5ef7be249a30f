/*
 * Builds Hilt's view component once a View has been supplied, and offers two keyboard helpers that
 * act on the same view; both helpers do nothing while no view is set.
 */
package app.di;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import dagger.internal.Preconditions;

public class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {

    /**
     * Set by the one-argument constructor or by view(View); build() fails while it is null.
     */
    public View view;

    public ViewComponentBuilderImpl(View view) {
        this.view = view;
    }

    public void hideSoftInput() {
        View view = this.view;
        if (view != null) {
            // The string equals Context.INPUT_METHOD_SERVICE; flags 0 asks for no special hide
            // behaviour.
            InputMethodManager IMM = (InputMethodManager) view.getContext().getSystemService("input_method");
            IMM.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void focusView() {
        View view = this.view;
        if (view != null) {
            View focus = view;
            // A view that is neither in edit mode nor a text editor is not focused itself; the
            // keyboard goes to whatever holds focus in its root view.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                focus = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                focus = view;
            }

            // With nothing focused, the window's content view is used instead.
            if (focus == null) {
                focus = view.getRootView().findViewById(android.R.id.content);
            }

            // Shows the keyboard only if the target's window has focus, and then in a posted task
            // rather than immediately.
            if (focus != null && focus.hasWindowFocus()) {
                View target = focus;
                focus.post(() -> ((InputMethodManager) target.getContext().getSystemService("input_method")).showSoftInput(target, 0));
            }
        }
    }

    // Один метод реализует build() обоих интерфейсов: результат является и ViewComponent, и ViewWithFragmentComponent.
    @Override
    public ViewComponentImpl build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewComponentImpl();
    }

    // Один метод реализует view(View) обоих интерфейсов.
    @Override
    public ViewComponentBuilderImpl view(final View view) {
        // Dereferencing the argument makes a null view throw NullPointerException here instead of
        // later.
        view.getClass();
        this.view = view;
        return this;
    }

    public ViewComponentBuilderImpl() {}
}
