/*
 * A callback with two shared instances, STANDARD in mode 0 and ALTERNATE in mode 1, that draws
 * nothing. Each call runs the low-bits check, possibly calls M() on the composer, and returns
 * z_2.a. Both arms run the same steps, so mode does not change behavior, and any mode other than 0
 * takes the default arm.
 */
package app.widget2;

import k0.m_2;
import k0.r_2;
import m6.z_2;
import z6.e_2;

public final class WidgetLambda implements e_2 {
    public static final WidgetLambda STANDARD = new WidgetLambda(0);
    public static final WidgetLambda ALTERNATE = new WidgetLambda(1);
    public final int mode;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                m_2 composer = (m_2) obj;
                // There is no early return after M() as in the other callbacks here. Nothing
                // follows it either, so the result is the same z_2.a.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.M();
                    }
                }
                return z_2.a;
            }
            default: {
                m_2 composer = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.M();
                    }
                }
                return z_2.a;
            }
        }
    }

    /**
     * The constructor is public, so modes other than 0 and 1 can be made; they behave like mode 1.
     */
    public WidgetLambda(int i) {
        this.mode = i;
    }
}
