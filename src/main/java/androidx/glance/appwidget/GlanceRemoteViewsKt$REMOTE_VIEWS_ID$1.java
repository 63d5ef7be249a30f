/*
 * Declares a final class that implements AlertCheckerStackContinuation but adds no members of its
 * own.
 */
package androidx.glance.appwidget;

import alertchecker.AlertCheckerStackContinuation;

public final class GlanceRemoteViewsKt$REMOTE_VIEWS_ID$1 implements AlertCheckerStackContinuation {
}
