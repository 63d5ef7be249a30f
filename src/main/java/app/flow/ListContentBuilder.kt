package app.flow

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.functions.ScreenContentLambda2

// Registers the list items in display order.
class ListContentBuilder(
    val onFirstItemClick: () -> Unit,
    val onSecondItemClick: () -> Unit,
    val onFourthItemClick: () -> Unit,
    val onFifthItemClick: () -> Unit,
    val onSixthItemClick: () -> Unit,
    val onSeventhItemClick: () -> Unit,
    val eighthItemState: MutableState<Boolean>,
    val onNinthItemClick: () -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Items appear in call order, so moving a call moves the item on screen. The Display section's
     * option item (OptionsItemContent) is a class the tree lacks (README).
     */
    override fun invoke(scope: LazyListScope) {
        scope.item { SettingsSections.moreHeaderItem.Content() }
        scope.item { SettingsSections.alertsHeaderItem.Content() }
        // Click items carry indices 0 to 6 through SettingsSectionItem's second argument, following
        // display order.
        scope.item { SettingsSectionItem(onFirstItemClick, 0).Content() }
        scope.item { SettingsSectionItem(onSecondItemClick, 1).Content() }
        scope.item { SettingsSections.displayHeaderItem.Content() }
        scope.item { SettingsSectionItem(onFourthItemClick, 2).Content() }
        scope.item { SettingsSections.connectionsHeaderItem.Content() }
        scope.item { SettingsSectionItem(onFifthItemClick, 3).Content() }
        scope.item { SettingsSectionItem(onSixthItemClick, 4).Content() }
        scope.item { SettingsSections.privacyHeaderItem.Content() }
        scope.item { SettingsSectionItem(onSeventhItemClick, 5).Content() }
        scope.item { ScreenContentLambda2(eighthItemState, 4).Content() }
        scope.item { SettingsSections.aboutHeaderItem.Content() }
        scope.item { SettingsSectionItem(onNinthItemClick, 6).Content() }
    }
}
