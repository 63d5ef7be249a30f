/*
 * Shared stateless two-argument function that returns Unit after at most one call on the composer.
 */
package space.cairn.widget;

import m6.Unit;

public final class ThemeSlotContent implements z6.Function2 {
    public static final ThemeSlotContent INSTANCE = new ThemeSlotContent();

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // impl.M() is called only when changed & 3 equals 2 and impl.y() holds. For example, 6
        // passes the bit test, while 5 gives 1 and skips it.
        if ((((Number) changed).intValue() & 3) == 2) {
            k0.ComposerImpl impl = (k0.ComposerImpl) currentComposer;
            if (impl.y()) {
                impl.M();
            }
        }
        return Unit.INSTANCE;
    }
}
