/*
 * Draws fixed parts of the settings area, chosen by the lambdaId given at construction: the
 * scrolling About page, the More page heading, five section headers, and several button and hint
 * labels. A single composable, Content, picks the block with a when, so a caller shows a block by
 * calling Content on the instance for that id inside its own composition. Only the About block
 * reads the padding argument. Paragraphs and section titles go through AppUtils and headers
 * through SectionHeaders.header, while the rest are Material 3 Text styled from MaterialTheme
 * typography and Palette colours.
 */
package app.flow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.common.SectionHeaders
import app.theme.Palette
import app.ui.AppUtils

/**
 * One class serves eighteen content blocks: lambdaId picks the branch in Content, and each
 * companion field holds the instance for one id. The ids missing here (and 17 upward, which
 * draw the same label as 1) wait in SettingsSectionsOtherIds.kt.
 */
class SettingsSections(
    val lambdaId: Int,
) {

    /** [padding] is the page's scaffold padding, which the About text (id 0) sits inside. */
    @Composable
    fun Content(padding: PaddingValues = PaddingValues()) {
        // The when has no else branch, so an id without a case here matches nothing and Content
        // emits no UI for it.
        when (lambdaId) {
            0 -> {
                    // gap (16) sets the inner margin on every side of the page and the height of
                    // each spacer between text groups, so changing it moves all of them together.
                    val gap = 16f
                    // Modifier order matters here. fillMaxSize gives the scroll container all the
                    // available space, and padding(padding) comes before verticalScroll, so the
                    // scaffold insets stay fixed outside the scrolling area. rememberScrollState
                    // keeps the scroll position across recompositions.
                    val scrolled = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())
                    // Because it is applied after verticalScroll, this padding belongs to the
                    // scrolled content, so the 16 dp margin on all four sides moves with the text.
                    val padded = scrolled.padding(gap.dp, gap.dp)
                    // Emit the column node, then apply its measure policy, locals and modifier.
                    Column(padded, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The title uses the large headline style in the background's text colour. The
                    // version line below uses the small body style with Palette.textMuted.
                    val titleStyle = MaterialTheme.typography.headlineLarge
                    Text(
                        "Cairn",
                        color = MaterialTheme.colorScheme.onBackground,
                        style = titleStyle,
                    )
                    val smallStyle = MaterialTheme.typography.bodySmall
                    // muted is read once and reused for the version line and the closing
                    // disclaimer, so both share Palette.textMuted.
                    val muted = Palette.textMuted
                    Text(
                        "Version 0.9.14 (23)",
                        color = muted,
                        style = smallStyle,
                    )
                    // spacedBy(10.dp) also spaces this spacer from its neighbours, so the version
                    // line and the first paragraph end up 10 + 8 + 10 = 28 dp apart.
                    Spacer(Modifier.height(8f.dp))
                    AppUtils.bodyText(
                        "Read-only Bitcoin for your homescreen.",
                    )
                    AppUtils.bodyText(
                        "\u2022 Bitcoin only \u2014 no shitcoins, ever.",
                    )
                    AppUtils.bodyText(
                        "\u2022 No accounts, no KYC \u2014 everything stays on your device.",
                    )
                    AppUtils.bodyText(
                        "\u2022 Watch-only \u2014 private keys never enter this app.",
                    )
                    AppUtils.bodyText(
                        "\u2022 Point at your own node \u2014 free of API gatekeepers.",
                    )
                    // Each 16 dp spacer likewise sits between two 10 dp gaps, so groups are 36 dp
                    // apart while paragraphs inside a group are 10 dp apart.
                    Spacer(Modifier.height(gap.dp))
                    AppUtils.sectionTitle(
                        "What stays on your device",
                    )
                    AppUtils.bodyText(
                        "Everything you add stays on this device. There's no Cairn account and no Cairn server holding your wallets.",
                    )
                    AppUtils.bodyText(
                        "What you watch \u2014 xpubs, output descriptors, single addresses \u2014 and any Lightning (NWC) connection secrets are encrypted at rest with the Android Keystore (AES-256-GCM). The keys and secrets themselves never leave the phone.",
                    )
                    AppUtils.bodyText(
                        "Cached balances, alert rules, and widget settings live in the app's own private storage. Nothing syncs anywhere.",
                    )
                    Spacer(Modifier.height(gap.dp))
                    AppUtils.sectionTitle(
                        "How balances are fetched",
                    )
                    AppUtils.bodyText(
                        "To show a balance, Cairn derives your addresses on the phone and looks each one up with a block explorer. By default that's mempool.space — so that operator can see the addresses you watch and tie them to your IP, the same as any explorer you'd open in a browser. Your xpub or descriptor stays on the phone; the addresses it produces do not.",
                    )
                    AppUtils.bodyText(
                        "For full privacy, point Cairn at your own node under More → Bitcoin node. The lookups then go only to a server you control.",
                    )
                    AppUtils.bodyText(
                        "To hide your IP from the default explorers, switch on Tor under More → Tor (needs Orbot running). With Tor on, .onion node addresses work too.",
                    )
                    Spacer(Modifier.height(gap.dp))
                    AppUtils.sectionTitle(
                        "What we collect",
                    )
                    AppUtils.bodyText(
                        "Nothing, by default — no analytics, no crash reporting, no telemetry.",
                    )
                    AppUtils.bodyText(
                        "The one exception is email alerts, and only if you switch them on. To email you when a watched wallet moves, Cairn sends a minimal note through its server — which only ever sees a one-way hash of your email address and the bare fact that a wallet changed. Never which wallet, never the amount, never the address. Leave email off and nothing leaves the phone.",
                    )
                    Spacer(Modifier.height(gap.dp))
                    // The disclaimer reuses the version line's bodySmall style and muted colour
                    // instead of AppUtils.bodyText, which sets it apart from the paragraphs above.
                    Text(
                        "Not financial advice. Cairn is a read-only viewer — the figures it shows can be delayed or wrong, so check anything you'd act on. What you do with your stack is your call.",
                        color = muted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    }
            }
            // Only fontWeight is set, so colour and size come from the surrounding defaults, such
            // as a button's content colour when the label sits inside one.
            1 -> {
                    Text(
                        "Save — restart to apply",
                        fontWeight = FontWeight.Medium,
                    )
            }
            // This hint and the certificate note for id 4 both use the muted colour, but this one
            // is bodyMedium and that one is bodySmall.
            2 -> {
                    Text(
                        "Point Cairn at your own Bitcoin node. Both fields accept a mempool.space- or Esplora-compatible URL. Changes apply after the next app launch.",
                        color = Palette.textMuted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
            }
            4 -> {
                    Text(
                        "Self-signed certificates you've trusted for your own servers. Remove one and Cairn stops accepting it.",
                        color = Palette.textMuted,
                        style = MaterialTheme.typography.bodySmall,
                    )
            }
            8 -> {
                    // An AnnotatedString lets one Text show two colours: the span's accent colour
                    // overrides the color argument for the dot only, while "More" takes
                    // onBackground.
                    val title = buildAnnotatedString {
                        append("More")
                        // The trailing dot is drawn in the accent colour.
                        withStyle(SpanStyle(Palette.accent)) { append(".") }
                    }
                    // headlineLarge on onBackground matches the About page title, so both page
                    // titles look the same.
                    val titleStyle = MaterialTheme.typography.headlineLarge
                    Text(
                        title,
                        color = MaterialTheme.colorScheme.onBackground,
                        style = titleStyle,
                    )
                    // Branch 8 emits its title, spacers and subtitle straight into the caller's
                    // layout with no Column of its own. The 2 dp and 8 dp heights separate them
                    // only when the parent stacks its children vertically.
                    Spacer(Modifier.height(2f.dp))
                    Text(
                        "Settings and the sovereign extras.",
                        color = Palette.textMuted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // This trailing 8 dp spacer leaves a gap below the subtitle before whatever
                    // the caller places next.
                    Spacer(Modifier.height(8f.dp))
            }
            // Ids 9 to 13 each pass a fixed English title to SectionHeaders.header, so all five
            // headers share its look.
            9 -> SectionHeaders.header("Alerts")
            10 -> SectionHeaders.header("Display")
            11 -> SectionHeaders.header("Connections")
            12 -> SectionHeaders.header("Privacy")
            13 -> SectionHeaders.header("About")
            // These cases are not in numeric order, but each is a distinct constant, so their
            // order does not change which branch runs.
            5 -> {
                    Text(
                        "Test connection",
                    )
            }
            // Remove is the only label here coloured Palette.danger; Reset all below keeps the
            // default colour.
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
