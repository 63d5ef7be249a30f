/*
 * Draws one of twenty-five small pieces of composable UI, chosen by the index fixed at
 * construction, and ties each one to the single MutableState passed in. Compose calls invoke with
 * its Composer and a changed mask. Each branch then either skips through skipToGroupEnd, or reads
 * state.value, casts it to the type that branch expects, and passes it to a title, text field,
 * direction or currency field, chip row or icon. Input branches cache a callback in the
 * composition using the remember pattern, mostly an InputFilter built from the same state plus a
 * per-branch number. Edits therefore flow back into state, and every scope that read it
 * recomposes. The caller must pair each index with a state of the matching type, or the cast
 * throws.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.alerts.InputFilter
import app.alerts2.Direction
import app.metrics.FiatCurrency
import app.theme.ThemeColors
import app.ui.fields.ChoiceChip
import app.ui.fields.CurrencyField
import app.ui.fields.DirectionField
import app.ui.fields.ValueTextField
import app.util.AlertTriggers
import app.util.AppUtils
import app.wallet.StackUiState
import app.wallet.WalletDetailUiState

// Composable content blocks, selected by index, that show and update the held state.
public class ContentLambda(val state: MutableState<Any?>, val index: Int)
    : Function2<Composer, Int, Unit> {

    /**
     * Compose invokes this as the body of a composable lambda. p1 is the active Composer and p2
     * carries the changed bits the runtime uses to decide whether the body may be skipped.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Composer, p2: Int) {
        // index never changes after construction, so one instance always renders the same branch.
        // The distinct startReplaceGroup key in each branch keeps their remembered slots apart.
        when (index) {
            0 -> {
                val composer = p1
                val changed = p2

                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer reports skipping. For example, changed = 6 gives 6 and 3 = 2, so a
                // skipping composer jumps straight to skipToGroupEnd. Any other bit pattern, or a
                // composer that is not skipping, composes the body.
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The title depends only on whether the state holds a PageData. Null shows
                    // "Add alert" and any non-null PageData shows "Configure". A non-null value of
                    // another type makes the cast throw.
                    Text(
                        if (state.value as PageData? == null) "Add alert" else "Configure",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        composer.consume(LocalTypography).titleLarge,
                        composer,
                        0,
                        0,
                        65534
                    )
                    // Returning here keeps skipToGroupEnd off the compose path, so exactly one of
                    // composing or skipping happens per call.
                    return
                }
                // On the skip path the composer must still move past this group's slots. Without
                // this call the slot table would fall out of step with later groups.
                composer.skipToGroupEnd()
            }

            1 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // Reading state.value during composition subscribes this scope, so a later
                    // write to the state recomposes this field with the new text. A null value is
                    // passed through as is.
                    val value0 = state.value as String?
                    composer.startReplaceGroup(-551369119)
                    // On the first composition the slot holds the Composer.Empty sentinel, which
                    // is what triggers building the callback below.
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // This branch builds its callback from the shared state and the number 3.
                        // The cached instance is reused on every later recomposition.
                        v = InputFilter(state, 3)
                        // Storing the callback keeps the same instance across recompositions, so
                        // ValueTextField sees an unchanged argument rather than a new lambda each
                        // time.
                        composer.updateRememberedValue(v)
                    }
                    // endReplaceGroup must pair with the startReplaceGroup above, or the
                    // composer's group nesting breaks.
                    composer.endReplaceGroup()
                    // The cached value is typed Any?, so it is cast back to a one-argument
                    // function. This works only because InputFilter is used as such a function.
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            2 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // Row with 8dp spacing holding the Up / Down / Both choices
                    val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top, composer, 6)
                    // The node's key hash, composition locals and materialized modifier are
                    // captured before the node is started, so they describe this position in the
                    // tree.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = composer.materializeModifier(Modifier)
                    val factory = ComposeUiNode.Constructor
                    // A reusable layout node is opened here and must be closed by the endNode call
                    // after the three chips. The chips compose as its children.
                    composer.startReusableNode()
                    // A new node is created only while inserting, meaning on the first composition
                    // at this position. Otherwise the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The Updater applies each setter only when the stored value differs. For
                    // example, an identical measure policy on recomposition leaves the node
                    // untouched.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The key hash is rewritten only when inserting or when the remembered hash no
                    // longer matches, so unchanged recompositions skip the apply call.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

                    // The chips treat the state as a Direction or null. A value of any other type
                    // makes these casts throw.
                    val upSelected = state.value as Direction? == Direction.UP
                    composer.startReplaceGroup(160018404)
                    var onUp = composer.rememberedValue()
                    if (onUp === Composer.Empty) {
                        // Clicking Up writes Direction.UP into the shared state. That write marks
                        // the state changed, and all three chips recompose with the new selection.
                        onUp = { state.value = Direction.UP }
                        composer.updateRememberedValue(onUp)
                    }
                    composer.endReplaceGroup()
                    // With value UP only the Up chip is selected. With DOWN only Down is selected,
                    // and with null only Both is selected. Any other Direction value leaves all
                    // three unselected.
                    ChoiceChip("Up", upSelected, onUp as () -> Unit, composer, 390)

                    val downSelected = state.value as Direction? == Direction.DOWN
                    composer.startReplaceGroup(160021382)
                    var onDown = composer.rememberedValue()
                    if (onDown === Composer.Empty) {
                        // The Down callback mirrors the Up one but stores Direction.DOWN. It is
                        // cached under its own replace group key so it does not collide with the
                        // Up callback.
                        onDown = { state.value = Direction.DOWN }
                        composer.updateRememberedValue(onDown)
                    }
                    composer.endReplaceGroup()
                    ChoiceChip("Down", downSelected, onDown as () -> Unit, composer, 390)

                    // Null stands for no single direction, so Both is selected exactly when the
                    // state is empty.
                    val bothSelected = state.value as Direction? == null
                    composer.startReplaceGroup(160024092)
                    var onBoth = composer.rememberedValue()
                    if (onBoth === Composer.Empty) {
                        // Clicking Both clears the state to null rather than storing a Direction.
                        onBoth = { state.value = null }
                        composer.updateRememberedValue(onBoth)
                    }
                    composer.endReplaceGroup()
                    ChoiceChip("Both", bothSelected, onBoth as () -> Unit, composer, 390)
                    // Closes the row node opened by startReusableNode. Returning before this point
                    // would leave the node open.
                    composer.endNode()
                    return
                }
                composer.skipToGroupEnd()
            }

            3 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // This is the same text field pattern as branch 1, but this branch's callback
                    // is built with the number 4.
                    val value0 = state.value as String?
                    composer.startReplaceGroup(-551351173)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // The number passed to InputFilter follows the index. Branches 3 to 15
                        // pass index plus one (3 → 4, 15 → 16), branch 1 passes 3, branches 17 to
                        // 21 pass their own index, and branch 22 passes 23.
                        v = InputFilter(state, 4)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            4 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(640294006)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 4 builds its callback with the number 5 and caches it under its
                        // own group key.
                        v = InputFilter(state, 5)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            5 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // Direction branches read the state as a nullable Direction and hand null
                    // through to DirectionField unchanged.
                    val value0 = state.value as Direction?
                    composer.startReplaceGroup(640297662)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // DirectionField receives a one-argument callback taking Direction?. This
                        // branch creates it with the number 6.
                        v = InputFilter(state, 6)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    // The cached callback is cast to a function of Direction?, so the state for
                    // this index must hold a Direction or null.
                    DirectionField(value0, v as (Direction?) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            6 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(640301726)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 6 builds its callback with the number 7.
                        v = InputFilter(state, 7)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            7 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(-1667062654)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 7 builds its callback with the number 8.
                        v = InputFilter(state, 8)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            8 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(-350526488)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 8 builds its callback with the number 9.
                        v = InputFilter(state, 9)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            9 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // This is the second direction field branch, with the same nullable Direction
                    // read as branch 5.
                    val value0 = state.value as Direction?
                    composer.startReplaceGroup(-350522615)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 9 builds its callback with the number 10.
                        v = InputFilter(state, 10)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    DirectionField(value0, v as (Direction?) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            10 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(-350518551)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 10 builds its callback with the number 11.
                        v = InputFilter(state, 11)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            11 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(617705069)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 11 builds its callback with the number 12.
                        v = InputFilter(state, 12)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            12 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // This is the third direction field branch, using the same read and callback
                    // shape as branches 5 and 9.
                    val value0 = state.value as Direction?
                    composer.startReplaceGroup(617709035)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 12 builds its callback with the number 13.
                        v = InputFilter(state, 13)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    DirectionField(value0, v as (Direction?) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            13 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(617713099)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 13 builds its callback with the number 14.
                        v = InputFilter(state, 14)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            14 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // Currency branches read the state as a nullable FiatCurrency and pass it to
                    // CurrencyField.
                    val value0 = state.value as FiatCurrency?
                    composer.startReplaceGroup(2122233156)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 14 builds its callback with the number 15. It is cast below to a
                        // function taking a non-null FiatCurrency.
                        v = InputFilter(state, 15)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    CurrencyField(value0, v as (FiatCurrency) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            15 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(2122236623)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 15 builds its callback with the number 16.
                        v = InputFilter(state, 16)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            16 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // Row with 8dp spacing holding the Up / Down / Both choices
                    val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top, composer, 6)
                    // This is the same row node setup as branch 2. The state read below must hold
                    // a Direction or null.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = composer.materializeModifier(Modifier)
                    val factory = ComposeUiNode.Constructor
                    // This node must be closed by the endNode after the Both chip.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The hash is reapplied only when inserting or when the remembered hash
                    // differs from the current one.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

                    val upSelected = state.value as Direction? == Direction.UP
                    composer.startReplaceGroup(1096943640)
                    var onUp = composer.rememberedValue()
                    if (onUp === Composer.Empty) {
                        // As in branch 2, Up stores Direction.UP. The cached lambda captures this
                        // instance's state, so each ContentLambda writes only to its own state.
                        onUp = { state.value = Direction.UP }
                        composer.updateRememberedValue(onUp)
                    }
                    composer.endReplaceGroup()
                    // The chip's selected flag comes from comparing the current value with
                    // Direction.UP.
                    ChoiceChip("Up", upSelected, onUp as () -> Unit, composer, 390)

                    val downSelected = state.value as Direction? == Direction.DOWN
                    composer.startReplaceGroup(1096947002)
                    var onDown = composer.rememberedValue()
                    if (onDown === Composer.Empty) {
                        // Down stores Direction.DOWN. This callback uses a separate group key from
                        // the branch 2 row, so the two rows do not share slots.
                        onDown = { state.value = Direction.DOWN }
                        composer.updateRememberedValue(onDown)
                    }
                    composer.endReplaceGroup()
                    ChoiceChip("Down", downSelected, onDown as () -> Unit, composer, 390)

                    val bothSelected = state.value as Direction? == null
                    composer.startReplaceGroup(1096950096)
                    var onBoth = composer.rememberedValue()
                    if (onBoth === Composer.Empty) {
                        // Both resets the state to null, which selects the Both chip on the next
                        // recomposition.
                        onBoth = { state.value = null }
                        composer.updateRememberedValue(onBoth)
                    }
                    composer.endReplaceGroup()
                    ChoiceChip("Both", bothSelected, onBoth as () -> Unit, composer, 390)
                    // Closes the row node opened in this branch.
                    composer.endNode()
                    return
                }
                composer.skipToGroupEnd()
            }

            17 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(2122255721)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // From here on the InputFilter number equals the index, so branch 17
                        // passes 17.
                        v = InputFilter(state, 17)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            18 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as FiatCurrency?
                    composer.startReplaceGroup(278614646)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // This is the second currency branch. Its callback is built with the
                        // number 18.
                        v = InputFilter(state, 18)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    CurrencyField(value0, v as (FiatCurrency) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            19 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(278618560)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 19 builds its callback with the number 19.
                        v = InputFilter(state, 19)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            20 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // This is the last direction field branch. Its callback is built with the
                    // number 20.
                    val value0 = state.value as Direction?
                    composer.startReplaceGroup(278622619)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        v = InputFilter(state, 20)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    DirectionField(value0, v as (Direction?) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            21 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(278626683)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 21 builds its callback with the number 21.
                        v = InputFilter(state, 21)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            22 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    val value0 = state.value as String?
                    composer.startReplaceGroup(-1936992727)
                    var v = composer.rememberedValue()
                    if (v === Composer.Empty) {
                        // Branch 22 builds its callback with the number 23, skipping 22.
                        v = InputFilter(state, 23)
                        composer.updateRememberedValue(v)
                    }
                    composer.endReplaceGroup()
                    ValueTextField(value0, v as (String) -> Unit, composer, 48)
                    return
                }
                composer.skipToGroupEnd()
            }

            23 -> {
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // The state must hold a non-null StackUiState, or the cast throws. When
                    // sessionHidden is true the icon offers "Show balances", and when it is false
                    // it offers "Hide balances". The same flag selects both the icon and its
                    // description.
                    Icon(
                        if ((state.value as StackUiState).sessionHidden) AlertTriggers.getShowIcon() else AppUtils.getVisibilityIcon(),
                        if ((state.value as StackUiState).sessionHidden) "Show balances" else "Hide balances",
                        null,
                        ThemeColors.iconTint,
                        composer,
                        0,
                        4
                    )
                    // The icon recomposes whenever the state changes, because sessionHidden is
                    // read during composition.
                    return
                }
                composer.skipToGroupEnd()
            }

            else -> {
                // The else branch serves every index outside 0 to 23, including negative ones.
                val composer = p1
                val changed = p2

                if ((changed and 3) != 2 || !composer.skipping) {
                    // This mirrors branch 23 but expects a non-null WalletDetailUiState and uses
                    // singular wording. True gives "Show balance" and false gives "Hide balance".
                    Icon(
                        if ((state.value as WalletDetailUiState).sessionHidden) AlertTriggers.getShowIcon() else AppUtils.getVisibilityIcon(),
                        if ((state.value as WalletDetailUiState).sessionHidden) "Show balance" else "Hide balance",
                        null,
                        ThemeColors.iconTint,
                        composer,
                        0,
                        4
                    )
                    return
                }
                // This skip path mirrors every other branch, so an unchanged call still advances
                // the composer past this group.
                composer.skipToGroupEnd()
            }
        }
    }
}
