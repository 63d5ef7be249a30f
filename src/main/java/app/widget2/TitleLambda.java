/*
 * A callback that, after the low-bits skip check, draws title through WalletUtils.LabeledNode. The
 * style it uses comes from AppUtils.rememberQuaternaryChartStyle.
 */
package app.widget2;

import app.style.AppUtils;
import k0.m_2;
import k0.r_2;
import m6.z_2;
import space.cairn.util.WalletUtils;
import z6.e_2;

public final class TitleLambda implements e_2 {
    public final long textSize;
    public final String title;

    /**
     * Arguments arrive as the string then the long. CornerLambda passes its color here, and it is
     * kept as textSize.
     */
    public TitleLambda(String str, long j) {
        title = str;
        textSize = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.y()) {
                composerImpl.M();
                return z_2.a;
            }
        }
        // The fixed 13 and textSize go in together with the composer. The returned b4.g is the
        // only styling LabeledNode receives.
        b4.g style = AppUtils.rememberQuaternaryChartStyle(13, this.textSize, composer, 0);
        // null and 1 fill LabeledNode's second and fourth parameters, and 3072 and 2 follow the
        // composer.
        WalletUtils.LabeledNode(title, null, style, 1, composer, 3072, 2);
        return z_2.a;
    }
}
