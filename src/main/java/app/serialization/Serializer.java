/*
 * Runtime-visible annotation naming a serializer class through with(), which defaults to
 * KSerializer itself.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.serialization.KSerializer;

@Retention(RetentionPolicy.RUNTIME)
public @interface Serializer {
    Class with() default KSerializer.class;
}
