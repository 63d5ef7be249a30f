/*
 * Holds one shared composable lambda wrapping ThemeSlotContent.INSTANCE.
 */
package space.cairn.widget;

public abstract class WidgetDefaults {
    public static final s0.ComposableLambdaImpl content = new s0.ComposableLambdaImpl(false, 411344346, ThemeSlotContent.INSTANCE);
}
