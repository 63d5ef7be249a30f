/*
 * Runs one of six no-argument UI actions, chosen by `selector`, using the three captured values.
 * Each branch casts those values to the types it needs, so a selector paired with the wrong values
 * throws `ClassCastException` only when `invoke` runs. Selector 0 navigates to a screen's route
 * and configures the options with a `NavigateFunction` on the same controller. The other branches
 * do one of three things: build an alert rule for a callback, submit and clear two input holders,
 * or pass a continuation built from the captured values to `d0_2.v`.
 */
package app.functions

import androidx.lifecycle.s0_2
import java.util.UUID
import k0.a1_2
import k0.k2_2
import k4.b0_2
import l7.d0_2
import app.flow.ProxyViewModel
import settings.ActionRunner
import app.settings.ProxySettings
import app.settings.StackOperationContinuation
import space.cairn.domain.alerts.AlertRule
import stack.stackLabel
import tasks.ConditionalBlockContinuation
import tasks.ProxyContinuation

/**
 * @property captured1 first captured value.
 * @property captured2 second captured value.
 * @property captured3 third captured value.
 * @property selector picks which of the merged lambda bodies runs.
 */
class Function0Dispatch(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val selector: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (this.selector) {
            0 -> {
                val currentRoute = captured1 as String?
                val screen = captured2 as Screen
                val navController = captured3 as b0_2
                val route = screen.route
                // Navigation is skipped when the captured current route already equals the
                // screen's route, so picking the active destination does nothing; a null current
                // route never matches and always navigates.
                if (currentRoute != route) {
                    // The options lambda is a `NavigateFunction` with selector 0 on the same
                    // controller, which pops back to the graph's start destination with state
                    // saved, keeps one copy on top and restores saved state.
                    b0_2.k(
                        navController,
                        route,
                        k4.g.g(
                            NavigateFunction(
                                navController,
                                0,
                            ),
                        ),
                        4,
                    )
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onCreate = captured1 as (Any?) -> Any?
                val selectedStack = captured2 as a1_2
                val stacks = captured3 as k2_2

                // A null selection gives the title "Any stack spent". Otherwise the title is
                // whatever `stackLabel` returns for the stack list and selected id, plus " spent";
                // for example, a label "Savings" gives "Savings spent".
                val title =
                    if (selectedStack.value as String? ==
                        null
                    ) {
                        "Any stack spent"
                    } else {
                        stackLabel(stacks.value as List<*>, selectedStack.value as String) + " spent"
                    }
                // A fresh random UUID is made on each invocation, so repeated taps create rules
                // with distinct ids even when titles match.
                val id = UUID
                    .randomUUID()
                    .toString()
                // When no stack is selected, `stackId` is null and the rule is passed to
                // `onCreate` with a null stack.
                val stackId = selectedStack.value as String?

                onCreate(
                    AlertRule.UtxoSpent(12, id, title, stackId),
                )
            }

            2 -> {
                val scope = captured1 as q7.c_2
                val selection = captured2 as a1_2
                val runner = captured3 as ActionRunner

                // The selection is cleared before the continuation is handed to `d0_2.v`, so it is
                // reset whatever that call then does.
                selection.value = null
                d0_2.v(
                    scope,
                    null,
                    null,
                    ConditionalBlockContinuation(
                        3,
                        runner,
                        null,
                    ),
                    3,
                )
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val onSubmit = captured1 as (Any?) -> Any?
                val first = captured2 as a1_2
                val second = captured3 as a1_2

                // The first holder's value is read and submitted before both holders are reset;
                // resetting first would submit an empty string.
                onSubmit(first.value as String?)
                first.value = ""
                second.value = ""
            }

            4 -> {
                val viewModel = captured1 as ProxyViewModel
                val settings = captured2 as ProxySettings
                val dialogVisible = captured3 as a1_2

                d0_2.v(
                    s0_2.i(viewModel),
                    null,
                    null,
                    ProxyContinuation(
                        viewModel,
                        settings,
                        null,
                        18,
                    ),
                    3,
                )
                // The dialog flag is set to false as soon as `d0_2.v` returns, after the
                // continuation has been handed over.
                dialogVisible.value = false
            }

            else -> {
                val scope = captured1 as q7.c_2
                val state = captured2 as w.d_2
                // The action is only cast to `Function0<*>` and passed with the state into
                // `StackOperationContinuation`; it is not called here.
                val action = captured3 as Function0<*>
                d0_2.v(
                    scope,
                    null,
                    null,
                    StackOperationContinuation(
                        state,
                        action,
                        null,
                        4,
                    ),
                    3,
                )
            }
        }
    }
}
