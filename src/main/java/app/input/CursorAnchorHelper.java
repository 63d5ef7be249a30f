/*
 * Adds character bounds to a CursorAnchorInfo.Builder for every text line touched by the vertical
 * span of a box. It maps the box's top and bottom edges (b and d) to line indexes and passes each
 * line's values to h_2.o. It returns the same builder it was given.
 */
package app.input;

import android.view.inputmethod.CursorAnchorInfo;

import e2.f0;

public abstract class CursorAnchorHelper {
    public static final CursorAnchorInfo.Builder applyCharacterBounds(CursorAnchorInfo.Builder builder, f0 textLayoutModel, c1.d_2 boundingBox) {
        // When boundingBox.e() is true the builder is returned unchanged.
        if (!boundingBox.e()) {
            e2.n_2 lineLayout = textLayoutModel.b;
            int lineForVertical = lineLayout.c(boundingBox.b);
            int lineForVertical2 = lineLayout.c(boundingBox.d);
            if (lineForVertical <= lineForVertical2) {
                // One bounds entry per line covered by the visible area.
                while (true) {
                    h_2.o(builder, textLayoutModel.f(lineForVertical), lineLayout.d(lineForVertical), textLayoutModel.g(lineForVertical), lineLayout.b(lineForVertical));
                    if (lineForVertical == lineForVertical2) {
                        break;
                    }
                    lineForVertical++;
                }
            }
        }
        return builder;
    }
}
