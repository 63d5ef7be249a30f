/*
 * Holds the proxy settings source that probeCert reads before connecting.
 */
package app.net

import app.settings.ProxySettingsLoader

class ProbeConfig(
    val proxyStore: ProxySettingsLoader
)
