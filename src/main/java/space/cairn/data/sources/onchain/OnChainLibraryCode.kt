/*
 * Builds a scrollable lazy list out of Compose's lazy-layout pieces, and adds small helpers for
 * serializer lookup, moving the WorkManager database and Glance padding. RenderScrollableChart
 * derives an item provider from the list content and builds a measure policy around
 * measureLazyList. It also stacks the list state's modifiers and hands all three to
 * RenderChartContent, which composes items on demand inside a SubcomposeLayout. Both composables
 * share one LazyListState. Its prefetch state holds a handle provider for as long as
 * RenderChartContent stays in composition.
 */
package space.cairn.data.sources.onchain

import android.content.Context
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListBeyondBoundsState
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutItemReusePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderProvider
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.lazy.layout.rememberDefaultPrefetchScheduler
import androidx.compose.foundation.lazy.measureLazyList
import androidx.compose.foundation.scrollingContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalScrollCaptureInProgress
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.PaddingDimension
import androidx.glance.layout.PaddingModifier
import androidx.work.impl.DATABASE_EXTRA_FILES
import java.io.File
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.SerialDescriptorForNullable
import kotlinx.serialization.internal.notRegisteredMessage
import kotlinx.serialization.modules.SerializersModule

/**
 * Hosts the items in a SubcomposeLayout. The item content factory composes each item from the
 * current provider, with saveable state kept per item. Measuring runs inside a lazy-layout measure
 * scope, so the policy can compose and measure items by index.
 */
@Composable
fun RenderChartContent(
    itemProvider: () -> LazyLayoutItemProvider,
    modifier: Modifier,
    prefetchState: LazyLayoutPrefetchState?,
    measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult
) {
    // Keeps the newest provider lambda, so the factory below, which is remembered once, still
    // reads the current items after recomposition passes a new lambda.
    val currentItemProvider = rememberUpdatedState(itemProvider)

    // Items that leave composition can get their saved state back when they are composed again.
    LazySaveableStateHolderProvider { saveableStateHolder ->
        val itemContentFactory = remember {
            LazyLayoutItemContentFactory(saveableStateHolder) { currentItemProvider.value() }
        }
        val subcomposeLayoutState = remember {
            // The reuse policy is built from the same factory, so slots of items that leave the
            // layout can be reused for new items instead of being composed from scratch.
            SubcomposeLayoutState(LazyLayoutItemReusePolicy(itemContentFactory))
        }
        // Prefetch is wired only when a prefetch state is given. The effect clears the handle
        // provider on dispose, so the state does not keep a provider from a layout that has left
        // composition.
        if (prefetchState != null) {
            val prefetchScheduler = rememberDefaultPrefetchScheduler()
            DisposableEffect(prefetchState, itemContentFactory, subcomposeLayoutState, prefetchScheduler) {
                prefetchState.prefetchHandleProvider =
                    PrefetchHandleProvider(itemContentFactory, subcomposeLayoutState, prefetchScheduler)
                onDispose { prefetchState.prefetchHandleProvider = null }
            }
        }
        // The measure lambda is rebuilt only when the factory or the policy changes. Each pass
        // wraps this measure scope in a LazyLayoutMeasureScopeImpl before it runs the policy.
        SubcomposeLayout(
            subcomposeLayoutState,
            modifier,
            remember(itemContentFactory, measurePolicy) {
                { constraints ->
                    with(LazyLayoutMeasureScopeImpl(itemContentFactory, this)) {
                        measurePolicy(constraints)
                    }
                }
            }
        )
    }
}

@Composable
fun RenderScrollableChart(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    isVertical: Boolean,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    horizontalAlignment: Alignment.Horizontal? = null,
    verticalArrangement: Arrangement.Vertical? = null,
    verticalAlignment: Alignment.Vertical? = null,
    horizontalArrangement: Arrangement.Horizontal? = null,
    content: LazyListScope.() -> Unit
) {
    // The derived states below read the newest content through this, without rebuilding the
    // provider, which is remembered per state only.
    val latestContent = rememberUpdatedState(content)
    val itemProviderLambda = remember(state) {
        val itemScope = LazyItemScopeImpl()
        // With referential equality, each new LazyListIntervalContent object counts as a change,
        // so the provider below is rebuilt whenever the content is re-read.
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListIntervalContent(latestContent.value)
        }
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListItemProviderImpl(state, intervalContentState.value, itemScope)
        }
        // Returns a getter over the derived state, so each call from measuring or semantics yields
        // the provider for the current content.
        itemProviderState::value
    }
    val semanticState = remember(state, isVertical) { LazyLayoutSemanticState(state, isVertical) }
    val coroutineScope = rememberCoroutineScope()
    val graphicsContext = LocalGraphicsContext.current
    // Sticky headers are turned off while a scroll capture is running.
    val stickyHeadersEnabled = !LocalScrollCaptureInProgress.current

    // The policy is rebuilt when any of these keys changes. The literal false is a constant key
    // and never triggers a rebuild.
    val measurePolicy = remember(
        state,
        contentPadding,
        false,
        isVertical,
        horizontalAlignment,
        verticalAlignment,
        horizontalArrangement,
        verticalArrangement,
        graphicsContext,
        stickyHeadersEnabled
    ) {
        // Each measure pass calls itemProviderLambda, so changes to the content reach measuring
        // without a new policy.
        val policy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult = { constraints ->
            measureLazyList(
                this,
                constraints,
                state,
                isVertical,
                contentPadding,
                itemProviderLambda(),
                verticalArrangement,
                horizontalArrangement,
                stickyHeadersEnabled,
                coroutineScope,
                graphicsContext,
                horizontalAlignment,
                verticalAlignment
            )
        }
        policy
    }

    val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
    // The constant 0 key means this state is rebuilt only when the list state changes.
    val beyondBoundsState = remember(state, 0) { LazyListBeyondBoundsState(state) }

    // The semantics and beyond-bounds modifiers get the same orientation and userScrollEnabled as
    // scrolling, so accessibility actions and beyond-bounds requests follow the list's axis and
    // enabled state.
    RenderChartContent(
        itemProviderLambda,
        modifier
            .then(state.remeasurementModifier)
            .then(state.awaitLayoutModifier)
            .lazyLayoutSemantics(itemProviderLambda, semanticState, orientation, userScrollEnabled)
            .lazyLayoutBeyondBoundsModifier(
                beyondBoundsState,
                state.beyondBoundsInfo,
                LocalLayoutDirection.current,
                orientation,
                userScrollEnabled
            )
            .then(state.itemAnimator.modifier)
            .scrollingContainer(
                state,
                orientation,
                userScrollEnabled,
                flingBehavior,
                state.internalInteractionSource,
                null
            ),
        state.prefetchState,
        measurePolicy
    )
}

/**
 * Looks through nullable wrappers one level at a time. A nullable contextual descriptor yields its
 * class; any other kind of descriptor yields null.
 */
fun SerialDescriptor.unwrapSerialClass(): KClass<*>? {
    return when (this) {
        is ContextDescriptor -> kClass
        is SerialDescriptorForNullable -> original.unwrapSerialClass()
        else -> null
    }
}

/** Moves the WorkManager database and its extra files into the no-backup directory. */
fun migrateWorkDatabase(context: Context) {
    val oldDb = context.getDatabasePath("androidx.work.workdb")
    // Nothing happens when no database file exists at the old path, as is the case once the main
    // file has been moved.
    if (!oldDb.exists()) return
    val newDb = File(context.noBackupFilesDir, "androidx.work.workdb")

    // Pairs each suffix S with the old path plus S and the new path plus S, then adds the main
    // file. The database and its side files therefore move under the same names into
    // noBackupFilesDir.
    val migrations = DATABASE_EXTRA_FILES.associate { suffix ->
        File(oldDb.path + suffix) to File(newDb.path + suffix)
    } + (oldDb to newDb)

    // Absent files are skipped, so a database that lacks some side files still moves.
    migrations.forEach { (from, to) ->
        if (from.exists()) {
            from.renameTo(to)
        }
    }
}

/**
 * Pads only the start and end. Top and bottom are fixed at 0.dp, and each value becomes a
 * PaddingDimension through toPaddingDimension.
 */
fun GlanceModifier.padding(start: Dp = 0.dp, end: Dp = 0.dp): GlanceModifier =
    then(
        PaddingModifier(
            start = start.toPaddingDimension(),
            top = 0.dp.toPaddingDimension(),
            end = end.toPaddingDimension(),
            bottom = 0.dp.toPaddingDimension()
        )
    )

/**
 * When the module has no serializer for the type, the SerializationException message names the raw
 * class of the type.
 */
fun SerializersModule.serializerFor(type: Type): KSerializer<*> =
    ProviderConnections.serializerByJavaType(this, type, true)
        ?: throw SerializationException(ProviderConnections.rawClassOf(type).kotlin.notRegisteredMessage())

fun Dp.toPaddingDimension(): PaddingDimension = PaddingDimension(this)
