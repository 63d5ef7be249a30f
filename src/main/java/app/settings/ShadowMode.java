/*
 * Three-way shadow setting, encoded by kotlinx.serialization as the constant name.
 */
package app.settings;

import kotlinx.serialization.Serializable;

@Serializable
public enum ShadowMode {

    AUTO,

    ON,

    OFF;

}
