/*
 * Calls l0_2.b with each newly created activity.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class r_2 : h_2() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        l0_2.b(activity)
    }
}
