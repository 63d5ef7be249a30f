package space.cairn.widget

import androidx.compose.ui.graphics.toArgb
import app.fetch.result.ChartWithTime
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import palette.WidgetPalettes
import space.cairn.widget.WidgetKit.Companion.colorOf
import space.cairn.widget.WidgetKit.Companion.texts
import space.cairn.widgets.cycle.HalvingWidgetReceiver
import space.cairn.widgets.lightning.LightningCapacityWidgetReceiver
import space.cairn.widgets.lightning.LightningNetworkWidgetReceiver
import space.cairn.widgets.network.BlockHeightWidgetReceiver
import space.cairn.widgets.network.NextBlockFeeWidgetReceiver
import space.cairn.widgets.price.PriceWidgetReceiver

/**
 * W01–W11: each widget placed on the launcher shows what the repositories got from the stand-ins, in
 * its theme (a new widget is SOLID, so dark: its title in the dark palette's content colour).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WidgetTestApp::class)
class WidgetsTest {
    private val kit = WidgetKit()
    private val market = kit.market

    @After
    fun close() = kit.close()

    private fun String.f(vararg args: Any?) = format(Locale.ENGLISH, *args)

    private fun assertShows(receiver: Class<out androidx.glance.appwidget.GlanceAppWidgetReceiver>, title: String, vararg expected: String) {
        val view = kit.show(receiver)
        val texts = texts(view)
        assertEquals(title, texts.first())
        assertEquals(WidgetPalettes.dark.content.toArgb(), colorOf(view, title))
        expected.forEach { assertTrue("$it in $texts", it in texts) }
    }

    @Test
    fun lightningWidgets() = runBlocking {
        val empty = texts(kit.show(LightningCapacityWidgetReceiver::class.java))
        assertEquals(listOf("Lightning capacity", "—", "BTC", "capacity", "Channels", "—", "Nodes", "—"), empty)
        market.lightningRepo.refresh()
        val ln = (market.lightningRepo.observeLightningState().first() as ChartWithTime).value
        assertShows(LightningCapacityWidgetReceiver::class.java, "Lightning capacity", "%,.0f".f(ln.capacityBtc), "%,d".f(ln.channels), "%,d".f(ln.nodes))
        assertShows(LightningNetworkWidgetReceiver::class.java, "Lightning network", "%,.0f BTC".f(ln.capacityBtc), "%.0f%%".f(ln.torNodeShare!! * 100))
    }

    @Test
    fun priceWidget() = runBlocking {
        market.priceRepo.fetchPrice(FiatCurrency.USD)
        market.sparklineRepo.refresh(FiatCurrency.USD, ChartWindow.H24)
        val price = (market.priceRepo.observePrice(FiatCurrency.USD).first() as ChartWithTime).value
        assertShows(PriceWidgetReceiver::class.java, "BTC / USD", "$%,.0f".f(price.price), "%s%.2f%% 24h".f(if (price.change24h > 0) "+" else "−", Math.abs(price.change24h)))
    }

    @Test
    fun networkWidgets() = runBlocking {
        market.networkRepo.refresh()
        val net = (market.networkRepo.observeChain().first() as ChartWithTime).value
        assertShows(BlockHeightWidgetReceiver::class.java, "Block height", "%,d".f(net.blockTip!!.height), "last block")
        assertShows(NextBlockFeeWidgetReceiver::class.java, "Next block fee", "%.1f".f(net.feeEstimate), "Half hour", "Economy")
        val halving = net.nextHalving!!
        assertShows(HalvingWidgetReceiver::class.java, "Halving countdown", "${halving.estimatedDays}", "%,d blocks to go".f(halving.blocksRemaining))
    }
}
