/*
 * Holds two untyped slots whose meaning depends on the constructor. The float[] constructor makes
 * them a scratch matrix and an int[2] window-location buffer for transform and mapToWindow.
 * onFontResult reads them as an AppUtils and a Handler. The database constructor stores the
 * database and an upsert adapter. transform resets the output to identity and then builds, from
 * the root view down to the given view, the matrix that maps view-local coordinates into window
 * coordinates. Calling a method that does not match how the instance was built fails with
 * ClassCastException.
 */
package app.cache;

import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import app.util.AppUtils;

import fonts.FontRequestResult;
import fonts.FontResultRunnable;

import graphics.MatrixBuilder;
import graphics.MatrixConverter;

import platform.MatrixOps;
import platform.ViewTransform;

import space.cairn.data.cache.CairnDatabase_Impl;

import tasks.TypefaceCallbackRunnable;

public final class ViewTransformer implements ViewTransform {
    public final Object first;

    public final Object second;

    public ViewTransformer(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void transform(View view, float[] matrix) {
        MatrixBuilder.setIdentity(matrix);
        mapToWindow(view, matrix);
    }

    /**
     * A result code of 0 posts the delivered typeface to the AppUtils through
     * TypefaceCallbackRunnable; any other code posts FontResultRunnable with that code. Both are
     * posted to the handler, so the callback runs on the handler's thread, not the caller's.
     */
    public void onFontResult(FontRequestResult fontRequestResult) {
        Handler handler = (Handler) this.second;
        AppUtils appUtils = (AppUtils) first;
        int i = fontRequestResult.resultCode;
        if (i == 0) {
            Typeface typeface = fontRequestResult.typeface;
            handler.post(new TypefaceCallbackRunnable(2, appUtils, typeface, false));
            return;
        }
        handler.post(new FontResultRunnable(i, appUtils));
    }

    /**
     * Recurses to the topmost View ancestor first, so outer transforms are applied to matrix
     * before inner ones. Each level multiplies in a translation by minus its scroll offset and
     * then its position. Below the root that position is left/top; at the root it is the window
     * location. For example, a root at window (0, 50) with no scroll and a child at left 10, top
     * 20 with no scroll give a total offset of (10, 70). The view's own transform matrix is
     * multiplied in last, and only when it is not identity.
     */
    public void mapToWindow(View view, float[] matrix) {
        float[] scratch = (float[]) first;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            mapToWindow((View) parent, matrix);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            MatrixBuilder.setIdentity(scratch);
            MatrixBuilder.translate(scratch, scrollX, scrollY);
            MatrixOps.multiply(matrix, scratch);
            float left = view.getLeft();
            float top = view.getTop();
            MatrixBuilder.setIdentity(scratch);
            MatrixBuilder.translate(scratch, left, top);
            MatrixOps.multiply(matrix, scratch);
        } else {
            int[] windowLocation = (int[]) this.second;
            view.getLocationInWindow(windowLocation);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            MatrixBuilder.setIdentity(scratch);
            MatrixBuilder.translate(scratch, scrollX, scrollY);
            MatrixOps.multiply(matrix, scratch);
            float left = windowLocation[0];
            float top = windowLocation[1];
            MatrixBuilder.setIdentity(scratch);
            MatrixBuilder.translate(scratch, left, top);
            MatrixOps.multiply(matrix, scratch);
        }
        Matrix matrix2 = view.getMatrix();
        if (!matrix2.isIdentity()) {
            MatrixConverter.copyValues(matrix2, scratch);
            MatrixOps.multiply(matrix, scratch);
        }
    }

    /**
     * Stores the database in first and, in second, an upsert adapter built from an insert adapter
     * and an update adapter on the same database.
     */
    public ViewTransformer(CairnDatabase_Impl database) {
        first = database;
        new CacheStatement(database, 8);
        second = new CacheUpsertAdapter(new CacheInsertAdapter(database, 7), new CacheUpdateAdapter(database, 4));
    }

    /**
     * The scratch array is reused for every translation and view matrix, so one instance must not
     * run two transforms at the same time.
     */
    public ViewTransformer(float[] matrix) {
        first = matrix;
        second = new int[2];
    }
}
