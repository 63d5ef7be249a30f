package app.flow

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.Palette

/**
 * One class serves eighteen content blocks: lambdaId picks the branch in Content, and each
 * companion field holds the instance for one id. The ids missing here (and 17 upward, which
 * draw the same label as 1) wait in SettingsSectionsOtherIds.kt.
 */
class SettingsSections(
    val lambdaId: Int,
) {

    @Composable
    fun Content() {
        when (lambdaId) {
            // Id 1 and every id from 17 up render the same label with the same arguments. Id 16
            // differs only in its text.
            1 -> {
                    Text(
                        "Save — restart to apply",
                        fontWeight = FontWeight.Medium,
                    )
            }
            5 -> {
                    Text(
                        "Test connection",
                    )
            }
            // Remove shares Palette.danger with Turn off passcode (15). Keep it (14) uses
            // Palette.highlight and the same arguments otherwise.
            6 -> {
                    Text(
                        "Remove",
                        color = Palette.danger,
                    )
            }
            7 -> {
                    Text(
                        "Reset all",
                    )
            }
        }
    }

    /**
     * Each field is one shared instance, and ids 0 to 17 map one-to-one onto the names below.
     */
    companion object {
        @JvmField
        val aboutContent = SettingsSections(0)

        @JvmField
        val saveRestartLabel = SettingsSections(1)

        @JvmField
        val nodeIntroItem = SettingsSections(2)

        @JvmField
        val detailsItem = SettingsSections(3)

        @JvmField
        val trustedCertsItem = SettingsSections(4)

        @JvmField
        val testConnectionLabel = SettingsSections(5)

        @JvmField
        val removeLabel = SettingsSections(6)

        @JvmField
        val resetAllLabel = SettingsSections(7)

        @JvmField
        val moreHeaderItem = SettingsSections(8)

        @JvmField
        val alertsHeaderItem = SettingsSections(9)

        @JvmField
        val displayHeaderItem = SettingsSections(10)

        @JvmField
        val connectionsHeaderItem = SettingsSections(11)

        @JvmField
        val privacyHeaderItem = SettingsSections(12)

        @JvmField
        val aboutHeaderItem = SettingsSections(13)

        @JvmField
        val keepItLabel = SettingsSections(14)

        @JvmField
        val turnOffPasscodeLabel = SettingsSections(15)

        @JvmField
        val continueLabel = SettingsSections(16)

        @JvmField
        val saveRestartLabel2 = SettingsSections(17)
    }
}
