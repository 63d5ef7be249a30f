package app.converters;

import b9.n_2;

import c8.h0_2;
import c8.z_2;

import java.util.regex.Pattern;

public final class PlainTextConverter implements n_2 {

    public static final PlainTextConverter INSTANCE = new PlainTextConverter();
    public static final z_2 MEDIA_TYPE;

    static {
        // Touches the media type class so its static state is initialised first.
        Pattern pattern = z_2.d;
        MEDIA_TYPE = n6.z_2.U("text/plain; charset=UTF-8");
    }

    @Override
    public Object convert(Object o) {
        // String.valueOf sends a null value as the text "null" rather than failing.
        return h0_2.c(MEDIA_TYPE, String.valueOf(o));
    }
}
