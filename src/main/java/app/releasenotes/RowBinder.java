/*
 * Function of a composer and an integer that calls ReleaseNotesSheet with the stored notes and
 * dismiss callback, then returns z_2.a.
 */
package app.releasenotes;

import java.util.List;

import app.ui.ReleaseNotesSheetKt;

import k0.d_2;
import k0.m_2;

import m6.z_2;

import z6.a;
import z6.e_2;

/** Re-runs the release notes sheet with updated changed flags; both variants do the same. */
public final class RowBinder implements e_2 {
    /**
     * Chooses the switch branch in invoke; 0 and any other value run the same call.
     */
    public final int classId;
    public final List notes;
    public final a onDismiss;

    /**
     * The changed argument is not stored; invoke computes fresh flags from d_2.X(1) instead.
     */
    public RowBinder(List list, a callback, int changed, int classId) {
        this.classId = classId;
        this.notes = list;
        this.onDismiss = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        m_2 composer = (m_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int flags = d_2.X(1);
                ReleaseNotesSheetKt.ReleaseNotesSheet(this.notes, this.onDismiss, composer, flags);
                break;
            default:
                int defaultFlags = d_2.X(1);
                ReleaseNotesSheetKt.ReleaseNotesSheet(this.notes, this.onDismiss, composer, defaultFlags);
                break;
        }
        return z_2.a;
    }
}
