/*
 * Copies touchX, touchY, progress and swipeEdge from a platform BackEvent through Api34Impl when
 * it is constructed. Later reads therefore never touch the BackEvent. toString prints all four
 * values in a fixed order.
 */
package app.platform;

import app.tasks.g1_2;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * Needs a BackEvent, so this constructor is usable only where that platform class exists.
     */
    public BackEventCompat(BackEvent backEvent) {
        Api34Impl api34Impl = Api34Impl.INSTANCE;
        this.touchX = api34Impl.touchX(backEvent);
        this.touchY = api34Impl.touchY(backEvent);
        this.progress = api34Impl.progress(backEvent);
        this.swipeEdge = api34Impl.swipeEdge(backEvent);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        // g1_2.j receives the builder, swipeEdge and the closing brace to finish the text.
        return g1_2.j(sb, this.swipeEdge, '}');
    }
}
