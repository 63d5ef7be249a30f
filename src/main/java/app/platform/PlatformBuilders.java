/*
 * Static setters on platform builders and window parameters. Two of them set
 * layoutInDisplayCutoutMode to a platform constant.
 */
package app.platform;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.StaticLayout;
import android.view.WindowManager;

public abstract class PlatformBuilders {
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void setLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }

    public static void setCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES: content may extend into cutouts on the
        // short edges.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void setCutoutAlways(WindowManager.LayoutParams layoutParams) {
        // 3 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS: content may extend into cutouts on every
        // edge.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }
}
