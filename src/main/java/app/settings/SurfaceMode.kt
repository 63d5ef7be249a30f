package app.settings

/** Widget background: an opaque card, a tinted see-through one, or the minimal look. */
enum class SurfaceMode { SOLID, TINTED, MINIMAL }

/** Whether a widget follows the system's dark mode or is always dark or light. */
enum class ThemeBinding { FOLLOW_SYSTEM, FORCE_DARK, FORCE_LIGHT }
