/*
 * Holds one static s0.a built around the shared ArrowPreview.INSTANCE.
 */
package app.cycle;

public abstract class PreviewStyles {
   public static final s0.a previewStyle = new s0.a(false, 1693051916, ArrowPreview.INSTANCE);
}
