/*
 * Sets the builder's editor-bounds info so that the editor bounds and the handwriting bounds are
 * both the given box, converted through l0_2.w, and returns the same builder.
 */
package app.input;

import android.view.inputmethod.CursorAnchorInfo;

import d1.l0_2;

public abstract class CursorAnchorBounds {
    public static final CursorAnchorInfo.Builder applyEditorBounds(CursorAnchorInfo.Builder builder, c1.d_2 boundingBox) {
        return builder.setEditorBoundsInfo(c.p_2.h().setEditorBounds(l0_2.w(boundingBox)).setHandwritingBounds(l0_2.w(boundingBox)).build());
    }
}
