/*
 * Refresh pace options; kotlinx.serialization writes each one as its constant name.
 */
package app.settings;

import kotlinx.serialization.Serializable;

@Serializable
public enum RefreshCadence {

    LIVE,

    STANDARD,

    SAVER,

    MANUAL;

}
