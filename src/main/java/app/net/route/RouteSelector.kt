/*
 * Builds the list of proxies to try for one address and tracks progress through it. An explicit
 * proxy on the address wins. Otherwise the address's proxy selector is asked, with a fall back to
 * a direct connection when the URI has no host or the selector returns nothing. hasNextRoute stays
 * true while proxies remain untried or any failed route is recorded.
 */
package app.net.route

import java.net.Proxy
import http.Address
import netutil.HttpUtil
import shared.RouteDatabase

class RouteSelector(
    val address: Address,
    val routeDatabase: RouteDatabase,
    call: RealCall,
) {
    var proxies: List<Proxy> = emptyList()
    var proxyState: Any = emptyList<Any>()
    val failedRoutes: ArrayList<Any> = ArrayList()
    var nextProxyIndex: Int = 0

    init {
        val url = address.url
        val proxy = address.proxy
        val p = if (proxy != null) {
            listOf(proxy)
        } else {
            val uri = url.uri()
            if (uri.host == null) {
                HttpUtil.immutableListOf(Proxy.NO_PROXY)
            } else {
                val selected = address.proxySelector.select(uri)
                if (selected.isNullOrEmpty()) {
                    HttpUtil.immutableListOf(Proxy.NO_PROXY)
                } else {
                    HttpUtil.toImmutableList(selected)
                }
            }
        }
        proxies = p
        nextProxyIndex = 0
    }

    fun hasNextRoute(): Boolean {
        return nextProxyIndex < proxies.size || failedRoutes.isNotEmpty()
    }
}
