package app.flow

import app.ui.OptionsItemContent
import app.ui.StateItemContent

// Registers the list items in display order.
class ListContentBuilder(
    val onFirstItemClick: () -> Unit,
    val onSecondItemClick: () -> Unit,
    val loadOptions: LoadOptions,
    loadOptionsState: k0.a1_2,
    val onFourthItemClick: () -> Unit,
    val onFifthItemClick: () -> Unit,
    val onSixthItemClick: () -> Unit,
    val onSeventhItemClick: () -> Unit,
    val eighthItemState: k0.a1_2,
    val onNinthItemClick: () -> Unit,
) : (u.g) -> Unit {
    val loadOptionsState: k0.k2_2 = loadOptionsState

    /**
     * Items appear in call order, so moving a call moves the item on screen. Keep each s0.a
     * integer constant with its own content when reordering.
     */
    override fun invoke(scope: u.g) {
        u.g.q(scope, StaticListItems.leadingItem)
        u.g.q(scope, StaticListItems.firstSectionItem)
        // Click items carry indices 0 to 6 through ClickItemContent's second argument, following
        // display order.
        u.g.q(scope, s0.a(true, 172214197, ClickItemContent(onFirstItemClick, 0)))
        u.g.q(scope, s0.a(true, -1163159532, ClickItemContent(onSecondItemClick, 1)))
        u.g.q(scope, StaticListItems.secondSectionItem)
        u.g.q(scope, s0.a(true, 461060306, OptionsItemContent(6, loadOptions, loadOptionsState)))
        u.g.q(scope, s0.a(true, -874313423, ClickItemContent(onFourthItemClick, 2)))
        u.g.q(scope, StaticListItems.thirdSectionItem)
        u.g.q(scope, s0.a(true, 749906415, ClickItemContent(onFifthItemClick, 3)))
        u.g.q(scope, s0.a(true, -585467314, ClickItemContent(onSixthItemClick, 4)))
        u.g.q(scope, StaticListItems.fourthSectionItem)
        u.g.q(scope, s0.a(true, 722742067, ClickItemContent(onSeventhItemClick, 5)))
        u.g.q(scope, s0.a(true, -612631662, StateItemContent(eighthItemState, 4)))
        u.g.q(scope, StaticListItems.fifthSectionItem)
        u.g.q(scope, s0.a(true, 1011588176, ClickItemContent(onNinthItemClick, 6)))
    }
}
