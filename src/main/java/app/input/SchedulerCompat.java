/*
 * Static one-line wrappers over platform calls. JobScheduler.forNamespace,
 * GraphemeClusterSegmentFinder and SegmentFinder exist only from API 34, so callers must guard
 * these calls by SDK level.
 */
package app.input;

import android.app.job.JobScheduler;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public abstract class SchedulerCompat {
    public static void noOp() {
    }

    public static JobScheduler getNamespacedScheduler(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static GraphemeClusterSegmentFinder createGraphemeSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static SegmentFinder asSegmentFinder(Object obj) {
        // Throws ClassCastException if obj is not a SegmentFinder.
        return (SegmentFinder) obj;
    }
}
