/*
 * Builds, on demand, a value chosen by an integer index. The values are kotlinx.serialization
 * serializers for enums, for the AlertRule and CooldownPolicy sealed hierarchies and for
 * CooldownPolicy objects, plus a few constants and a default WidgetTheme. Each invoke call
 * constructs its result anew, with no caching, and returns it as Any?, so callers must cast it to
 * the type the index stands for. The file-level OptIn and Suppress let the code call
 * kotlinx.serialization's internal factory functions and classes directly.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import app.metrics.ChartTier
import app.theme.ThemeDimens
import app.theme.WidgetDefaults
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import space.cairn.data.config.WidgetInstanceConfig
import space.cairn.domain.alerts.AlertRule
import space.cairn.domain.alerts.CooldownPolicy
import space.cairn.domain.watch.ChangeDirection
import space.cairn.domain.watch.WatchKind
import space.cairn.widget.WidgetTheme
import space.cairn.domain.alerts.AlertRule.BalanceChangePercent
import space.cairn.domain.alerts.AlertRule.FeeThreshold
import space.cairn.domain.alerts.AlertRule.HalvingCountdown
import space.cairn.domain.alerts.AlertRule.LnBalanceChanged
import space.cairn.domain.alerts.AlertRule.LnBalanceThreshold
import space.cairn.domain.alerts.AlertRule.MempoolDepthThreshold
import space.cairn.domain.alerts.AlertRule.NewBlock
import space.cairn.domain.alerts.AlertRule.PriceMove24h
import space.cairn.domain.alerts.AlertRule.PriceThreshold
import space.cairn.domain.alerts.AlertRule.UtxoReceived
import space.cairn.domain.alerts.AlertRule.UtxoSpent
import space.cairn.domain.alerts.AlertRule.WalletBalanceChanged
import space.cairn.domain.alerts.CooldownPolicy.FireEveryCross
import space.cairn.domain.alerts.CooldownPolicy.FireEveryHours
import space.cairn.domain.alerts.CooldownPolicy.FireOnceAndDisarm

/**
 * The index is fixed at construction. Each of 0 to 19 has its own branch, and any other index,
 * negative ones included, goes to the else branch.
 */
private class SerializerProvider(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        // Simple enum serializers encode each constant by its Kotlin name, under the given serial
        // name.
        0 -> createSimpleEnumSerializer("space.cairn.data.config.PaletteChoice", PaletteChoice.values())
        1 -> createSimpleEnumSerializer("space.cairn.data.config.RefreshCadence", RefreshCadence.values())
        2 -> createSimpleEnumSerializer("space.cairn.data.config.ShadowMode", ShadowMode.values())
        3 -> createSimpleEnumSerializer("space.cairn.data.config.SurfaceMode", SurfaceMode.values())
        4 -> createSimpleEnumSerializer("space.cairn.data.config.ThemeBinding", ThemeBinding.values())
        // ChartTier's constants are encoded as "cold", "neutral" and "hot", paired with
        // ChartTier.values() by position. The names array must therefore match the constant count,
        // and reordering the enum changes which name each constant gets. The null arrays mean
        // there are no per-entry or class annotations.
        5 -> createAnnotatedEnumSerializer(
            "space.cairn.data.models.ChartTier",
            ChartTier.values(),
            arrayOf("cold", "neutral", "hot"),
            arrayOf(null, null, null),
            null,
        )
        6 -> 4
        7 -> Unit
        8 -> 1.0f
        // A default WidgetTheme built from the solid surface mode, the default palette, the base
        // size converted with toInt() and a default WidgetInstanceConfig.
        9 -> WidgetTheme(
            SurfaceMode.SOLID,
            true,
            1.0f,
            WidgetDefaults.palette,
            ThemeDimens.baseSize.toInt(),
            WidgetInstanceConfig(),
            1.0f,
        )
        // SealedClassSerializer pairs subclasses[i] with serializers[i], so both arrays must list
        // the AlertRule subclasses in the same order and with the same length. On decode, the
        // class discriminator is matched against each subclass serializer's serial name.
        10 -> run {
            val baseClass = AlertRule::class

            val subclasses = arrayOf(
                BalanceChangePercent::class,
                FeeThreshold::class,
                HalvingCountdown::class,
                LnBalanceChanged::class,
                LnBalanceThreshold::class,
                MempoolDepthThreshold::class,
                NewBlock::class,
                PriceMove24h::class,
                PriceThreshold::class,
                UtxoReceived::class,
                UtxoSpent::class,
                WalletBalanceChanged::class,
            )

            val serializers = arrayOf<KSerializer<*>>(
                BalanceChangePercent.serializer(),
                FeeThreshold.serializer(),
                HalvingCountdown.serializer(),
                LnBalanceChanged.serializer(),
                LnBalanceThreshold.serializer(),
                MempoolDepthThreshold.serializer(),
                NewBlock.serializer(),
                PriceMove24h.serializer(),
                PriceThreshold.serializer(),
                UtxoReceived.serializer(),
                UtxoSpent.serializer(),
                WalletBalanceChanged.serializer()
            )

            val annotations = arrayOf<Annotation>()
            SealedClassSerializer("space.cairn.domain.alerts.AlertRule", baseClass, subclasses, serializers, annotations)
        }
        11 -> run {
            val baseClass = CooldownPolicy::class

            val subclasses = arrayOf(
                FireEveryCross::class,
                FireEveryHours::class,
                FireOnceAndDisarm::class,
            )

            // The two object subclasses get ObjectSerializers built here, with their serial names
            // and no annotations, while FireEveryHours uses its generated serializer. The
            // serializers array keeps the same order as subclasses.
            val fireEveryCrossSerializer = ObjectSerializer(
                "space.cairn.domain.alerts.CooldownPolicy.FireEveryCross",
                CooldownPolicy.FireEveryCross,
                arrayOf(),
            )

            val fireOnceAndDisarmSerializer = ObjectSerializer(
                "space.cairn.domain.alerts.CooldownPolicy.FireOnceAndDisarm",
                CooldownPolicy.FireOnceAndDisarm,
                arrayOf(),
            )

            val serializers = arrayOf<KSerializer<*>>(
                fireEveryCrossSerializer,
                FireEveryHours.serializer(),
                fireOnceAndDisarmSerializer,
            )

            val annotations = arrayOf<Annotation>()
            SealedClassSerializer("space.cairn.domain.alerts.CooldownPolicy", baseClass, subclasses, serializers, annotations)
        }
        // Standalone copies of the object serializers used inside index 11. Each call returns a
        // new instance with the same serial name.
        12 -> ObjectSerializer(
            "space.cairn.domain.alerts.CooldownPolicy.FireEveryCross",
            CooldownPolicy.FireEveryCross,
            arrayOf(),
        )
        13 -> ObjectSerializer(
            "space.cairn.domain.alerts.CooldownPolicy.FireOnceAndDisarm",
            CooldownPolicy.FireOnceAndDisarm,
            arrayOf(),
        )
        // Enum serializers for the watch domain's ChangeDirection and WatchKind.
        14 -> createSimpleEnumSerializer("space.cairn.domain.watch.ChangeDirection", ChangeDirection.values())
        15 -> createSimpleEnumSerializer("space.cairn.domain.watch.WatchKind", WatchKind.values())
        16 -> z7.c0_2.b
        17 -> z7.v_2.b
        18 -> z7.s_2.b
        19 -> z7.z_2.b
        else -> z7.g.b
    }
}
