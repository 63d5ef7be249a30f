/*
 * Builds the material colour scheme from AppColors and matches the status bar to darkTheme when
 * hosted in an Activity. It then hands the scheme, the text scale and the content to
 * AppThemeContent.
 */
package app.theme

import android.app.Activity
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView

/**
 * The app's theme: the material colour scheme made from [AppColors], the app's typography
 * ([AppThemeContent], at text scale 1) and the status-bar icons to match.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // The dark scheme overrides only primary and keeps the library's dark defaults for every other
    // role.
    val colorScheme = if (darkTheme) darkColorScheme(primary = AppColors.accent) else lightColorScheme(
        primary = AppColors.accent,
        onPrimary = AppColors.onAccent,
        secondaryContainer = AppColors.surfaceMuted,
        background = AppColors.background,
        onBackground = AppColors.textPrimary,
        surface = AppColors.surface,
        onSurface = AppColors.textPrimary,
        surfaceVariant = AppColors.surfaceMuted,
        onSurfaceVariant = AppColors.textMuted,
        outline = AppColors.border,
        error = AppColors.error,
    )
    val view = LocalView.current
    // Skipped when the view's context isn't an Activity; SideEffect applies it after each
    // successful composition.
    if (view.context is Activity) SideEffect(StatusBarAppearance(view, darkTheme))
    AppThemeContent(colorScheme, 1f, content).Content()
}
