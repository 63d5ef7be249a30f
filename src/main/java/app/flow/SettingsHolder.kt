package app.flow

import app.settings.EndpointOverrides
import app.settings.ProbeResult
import app.settings.SettingsKey
import space.cairn.data.net.PinnedCert

/** The "Bitcoin node" page's state: the stored overrides, each endpoint's last test and the pins. */
data class SettingsHolder(
    val config: EndpointOverrides,
    val results: Map<SettingsKey, ProbeResult>,
    val logs: List<PinnedCert>,
)
