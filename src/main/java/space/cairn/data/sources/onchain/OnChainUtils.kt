package space.cairn.data.sources.onchain

import android.content.Context
import android.content.res.Resources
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
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.modules.SerializersModule
import org.bitcoinj.core.Address
import org.bitcoinj.core.AddressFormatException
import org.bitcoinj.core.LegacyAddress
import org.bitcoinj.core.SegwitAddress
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.script.Script
import app.model.InvalidAddress
import parsing.parseDescriptor
import space.cairn.data.models.ChartPoint
import watchonly.EmptyInput
import app.model.ExtendedKey
import watchonly.InvalidFormat
import app.model.ParseError
import app.model.ParseFailure
import watchonly.ParsedAddress
import app.model.ScriptType
import app.model.WatchAddress
import watchonly.WatchDescriptor
import watchonly.WatchInputError
import watchonly.WatchInputResult
import app.model.WatchKey
import watchonly.WrongNetwork

@Composable
fun RenderChartContent(
    itemProvider: () -> LazyLayoutItemProvider,
    modifier: Modifier,
    prefetchState: LazyLayoutPrefetchState?,
    measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult
) {
    // The factory below is remembered only once, so it reads the provider through this state to
    // always see the newest one.
    val currentItemProvider = rememberUpdatedState(itemProvider)

    LazySaveableStateHolderProvider { saveableStateHolder ->
        val itemContentFactory = remember {
            LazyLayoutItemContentFactory(saveableStateHolder) { currentItemProvider.value() }
        }
        val subcomposeLayoutState = remember {
            SubcomposeLayoutState(LazyLayoutItemReusePolicy(itemContentFactory))
        }
        if (prefetchState != null) {
            val prefetchScheduler = rememberDefaultPrefetchScheduler()
            // The handle provider is attached while this composition is active and cleared on
            // dispose, so prefetch never targets a layout that is gone.
            DisposableEffect(prefetchState, itemContentFactory, subcomposeLayoutState, prefetchScheduler) {
                prefetchState.prefetchHandleProvider =
                    PrefetchHandleProvider(itemContentFactory, subcomposeLayoutState, prefetchScheduler)
                onDispose { prefetchState.prefetchHandleProvider = null }
            }
        }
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
    val latestContent = rememberUpdatedState(content)
    val itemProviderLambda = remember(state) {
        val itemScope = LazyItemScopeImpl()
        // Referential equality means every new content lambda rebuilds the interval content, even
        // if it is structurally equal.
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListIntervalContent(latestContent.value)
        }
        // The item provider is rederived only when the interval content or the state's reads
        // change, not on every recomposition.
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListItemProviderImpl(state, intervalContentState.value, itemScope)
        }
        // This returns a reader of the derived state rather than its value, so callers always get
        // the current provider.
        itemProviderState::value
    }
    val semanticState = remember(state, isVertical) { LazyLayoutSemanticState(state, isVertical) }
    val coroutineScope = rememberCoroutineScope()
    val graphicsContext = LocalGraphicsContext.current
    // Sticky headers are turned off while a scroll capture is running.
    val stickyHeadersEnabled = !LocalScrollCaptureInProgress.current

    // Any change to these inputs rebuilds the measure policy, which in turn re-keys the measure
    // lambda in RenderChartContent.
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
    val beyondBoundsState = remember(state, 0) { LazyListBeyondBoundsState(state) }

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

/** Adds up the given dimension resources, converted to dp. */
fun sumDimensionsDp(dimenIds: List<Int>, resources: Resources): Float {
    var total = 0f
    for (dimenId in dimenIds) {
        // getDimension returns pixels, so dividing by density gives dp. At density 2.0, a 16dp
        // resource reads as 32px and adds 16. An empty list returns 0.
        total += resources.getDimension(dimenId) / resources.displayMetrics.density
    }
    return total
}

/**
 * Turns `[label, value]` rows into chart points. Rows that are too short, have a
 * non-primitive or null label, or a value that is not a number are skipped.
 */
fun parseChartPoints(rows: List<List<JsonElement>>): ArrayList<ChartPoint> {
    val points = ArrayList<ChartPoint>()
    for (row in rows) {
        var point: ChartPoint? = null
        // Columns after the second are ignored.
        if (row.size >= 2) {
            // contentOrNull is null for JSON null, so those rows are dropped.
            val label = (row[0] as? JsonPrimitive)?.contentOrNull
            if (label != null) {
                // The value may be a JSON number or a numeric string: both 1.5 and "1.5" give 1.5.
                val value = (row[1] as? JsonPrimitive)?.content?.toDoubleOrNull()
                if (value != null) {
                    point = ChartPoint(label, value)
                }
            }
        }
        if (point != null) {
            points.add(point)
        }
    }
    return points
}

/**
 * This unwraps nullable descriptors recursively until it reaches a contextual descriptor. Any
 * other descriptor kind yields null.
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
    // Once the main file has moved this returns early, so calling it again does nothing.
    if (!oldDb.exists()) return
    val newDb = File(context.noBackupFilesDir, "androidx.work.workdb")

    // The map keeps insertion order, so each extra file is renamed before the main database file,
    // which is added last.
    val migrations = DATABASE_EXTRA_FILES.associate { suffix ->
        File(oldDb.path + suffix) to File(newDb.path + suffix)
    } + (oldDb to newDb)

    migrations.forEach { (from, to) ->
        if (from.exists()) {
            from.renameTo(to)
        }
    }
}

/**
 * Only horizontal padding is set, and top and bottom are always zero.
 */
fun GlanceModifier.padding(start: Dp = 0.dp, end: Dp = 0.dp): GlanceModifier =
    then(
        PaddingModifier(
            start.toPaddingDimension(),
            0.dp.toPaddingDimension(),
            end.toPaddingDimension(),
            0.dp.toPaddingDimension()
        )
    )

/**
 * Classifies user input as a single mainnet address or, failing that, as an
 * extended key or output descriptor.
 */
fun parseWatchInput(input: String): WatchInputResult {
    val trimmed = input.trim()
    if (trimmed.isEmpty()) return ParseError(EmptyInput)
    // Anything containing '(' is treated as a descriptor and skips address parsing entirely.
    if (!trimmed.contains('(')) {
        val prefix = trimmed.take(4)
        if (prefix != "xpub" && prefix != "ypub" && prefix != "zpub" &&
            prefix != "xprv" && prefix != "yprv" && prefix != "zprv"
        ) {
            val candidate = trimmed.trim()
            val isKeyOrDescriptor = candidate.isEmpty() || candidate.contains('(') ||
                candidate.startsWith("xpub") || candidate.startsWith("ypub") ||
                candidate.startsWith("zpub") || candidate.startsWith("xprv") ||
                candidate.startsWith("yprv") || candidate.startsWith("zprv")
            // Only text starting with 1, 3, bc1 or BC1 is tried as an address. Any other input,
            // such as a typo, goes to descriptor parsing and gets that parser's error.
            val hasAddressPrefix = candidate.startsWith("1") || candidate.startsWith("3") ||
                candidate.startsWith("bc1") || candidate.startsWith("BC1")
            // Keys and descriptors are routed away here too, so the address branch below only sees
            // address-shaped text.
            if (isKeyOrDescriptor || !hasAddressPrefix) {
                return parseDescriptor(trimmed).toDp()
            }

            val addressText = trimmed.trim()
            val parsed: InvalidAddress = run {
                if (addressText.isEmpty()) return@run ParseFailure(EmptyInput)
                val address = try {
                    // The address is checked against mainnet only. WrongNetwork is a subclass of
                    // AddressFormatException, so its catch must come first or testnet addresses
                    // would be reported as a bad format.
                    Address.fromString(MainNetParams.get(), addressText)
                } catch (e: AddressFormatException.WrongNetwork) {
                    return@run ParseFailure(WrongNetwork)
                } catch (e: AddressFormatException) {
                    return@run ParseFailure(InvalidFormat(e.message ?: "unrecognised format"))
                }
                // A P2SH legacy address is recorded as wrapped segwit (P2SH_P2WPKH). Witness
                // version 1 or higher maps to P2TR, and version 0 maps to P2WPKH.
                val scriptType = when (address) {
                    is LegacyAddress ->
                        if (address.outputScriptType == Script.ScriptType.P2SH) ScriptType.P2SH_P2WPKH
                        else ScriptType.P2PKH

                    is SegwitAddress ->
                        if (address.witnessVersion >= 1) ScriptType.P2TR else ScriptType.P2WPKH

                    else -> return@run ParseFailure(InvalidFormat("unsupported address type"))
                }
                // This stores the address as bitcoinj renders it, not the raw user text.
                ExtendedKey(WatchKey(address.toString(), scriptType))
            }
            return when (parsed) {
                is ExtendedKey -> ParsedAddress(parsed.value as WatchKey)
                is ParseFailure -> ParseError(parsed.error as WatchInputError)
            }
        }
    }
    return parseDescriptor(trimmed).toDp()
}

/**
 * If no serializer is found, this throws SerializationException with the standard not-registered
 * message for the raw class.
 */
fun SerializersModule.serializerFor(type: Type): KSerializer<*> =
    ProviderConnections.serializerByJavaType(this, type, true)
        ?: throw SerializationException(ProviderConnections.rawClassOf(type).kotlin.notRegisteredMessage())

fun InvalidAddress.toDp(): WatchInputResult = when (this) {
    is ExtendedKey -> WatchAddress(value as WatchDescriptor)
    is ParseFailure -> ParseError(error as WatchInputError)
}

fun Dp.toPaddingDimension(): PaddingDimension = PaddingDimension(this)
