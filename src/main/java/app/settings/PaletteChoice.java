/*
 * Palette options, serialized by constant name, so renaming a constant changes its encoded form.
 */
package app.settings;

import kotlinx.serialization.Serializable;

@Serializable
public enum PaletteChoice {

    BEDROCK,

    SLATE,

    BEDROCK_RAISED,

    HEARTH,

    EMBER,

    QUARTZ,

    MOSS,

    CORAL;

}
