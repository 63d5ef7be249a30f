/*
 * Converts a body object of type l0_2 into one scalar value chosen by the instance's kind. Each
 * shared constant fixes one kind, and convert reads the body's text through i() and parses it with
 * the matching wrapper's valueOf.
 */
package app.converters;

import b9.n_2;

import c8.l0_2;

import java.io.IOException;

public final class ScalarConverter implements n_2 {

    public static final ScalarConverter STRING = new ScalarConverter(8);
    public static final ScalarConverter INTEGER = new ScalarConverter(5);
    public static final ScalarConverter LONG = new ScalarConverter(6);
    public static final ScalarConverter DOUBLE = new ScalarConverter(3);
    public static final ScalarConverter FLOAT = new ScalarConverter(4);
    public static final ScalarConverter BYTE = new ScalarConverter(1);
    public static final ScalarConverter SHORT = new ScalarConverter(7);
    public static final ScalarConverter BOOLEAN = new ScalarConverter(0);
    public static final ScalarConverter CHARACTER = new ScalarConverter(2);

    /**
     * Selects the branch in convert: 0 to 7 pick a parsed type, while 8 or any other value falls
     * to the default and returns the text unchanged.
     */
    public final int kind;

    public ScalarConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(Object o) {
        l0_2 body = (l0_2) o;
        // For example, INTEGER has kind 5, so a body reading "42" gives Integer 42, while "4x"
        // makes Integer.valueOf throw NumberFormatException.
        switch (kind) {
            case 0:
                // Boolean.valueOf gives true only for "true" in any letter case; every other text,
                // including empty, gives false rather than failing.
                return Boolean.valueOf(body.i());
            case 1:
                // Byte.valueOf accepts only -128 to 127, so "200" throws NumberFormatException.
                return Byte.valueOf(body.i());
            case 2:
                String text = body.i();
                // Any length other than exactly one, including empty text, is rejected, so "ab"
                // fails with an IOException.
                if (text.length() != 1) {
                    throw sneakyThrow(new IOException("Expected body of length 1 for Character conversion but was " + text.length()));
                }
                return text.charAt(0);
            case 3:
                return Double.valueOf(body.i());
            case 4:
                return Float.valueOf(body.i());
            case 5:
                return Integer.valueOf(body.i());
            case 6:
                return Long.valueOf(body.i());
            case 7:
                return Short.valueOf(body.i());
            default:
                return body.i();
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the IOException propagates as is even though convert
        // declares no checked exception; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
