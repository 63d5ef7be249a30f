// Stand-in for a Tor/Orbot SOCKS5 proxy (the app's proxy setting, TOR or CUSTOM mode), for the tests and
// the start command (not app code): no authentication, CONNECT only, to an IPv4/IPv6 address or an
// unresolved host name (as OkHttp sends it). [route] says where each name and port leads; others are refused.
// [exits] maps the local port of each forwarded connection to the address of the client it came from.
package stubs

import java.io.Closeable
import java.io.DataInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

class Socks(private val route: (String, Int) -> InetSocketAddress?) : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = server.localPort
    val exits = ConcurrentHashMap<Int, String>()

    init {
        thread(isDaemon = true, name = "socks-stand-in") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (_: IOException) { break }
                thread(isDaemon = true) { runCatching { handle(client) }.onFailure { client.close() } }
            }
        }
    }

    private fun handle(client: Socket) {
        val input = DataInputStream(client.getInputStream())
        val out = client.getOutputStream()
        fun reply(code: Int) = out.write(byteArrayOf(5, code.toByte(), 0, 1, 0, 0, 0, 0, 0, 0))
        if (input.read() != 5) return client.close()
        val methods = ByteArray(input.readUnsignedByte()).also(input::readFully)
        if (0.toByte() !in methods) return out.write(byteArrayOf(5, 0xFF.toByte())).also { client.close() }
        out.write(byteArrayOf(5, 0))
        input.readFully(ByteArray(1))
        val command = input.read()
        input.read()
        val host = when (input.read()) {
            1 -> InetAddress.getByAddress(ByteArray(4).also(input::readFully)).hostAddress
            3 -> ByteArray(input.readUnsignedByte()).also(input::readFully).decodeToString()
            4 -> InetAddress.getByAddress(ByteArray(16).also(input::readFully)).hostAddress
            else -> return reply(8).also { client.close() }
        }
        val target = route(host, input.readUnsignedShort())
        // 7: command not supported; 4: host unreachable; 5: connection refused.
        if (command != 1 || target == null) return reply(if (command != 1) 7 else 4).also { client.close() }
        val upstream = try { Socket().apply { connect(target, 5_000) } } catch (_: IOException) { return reply(5).also { client.close() } }
        exits[upstream.localPort] = client.inetAddress.hostAddress
        reply(0)
        val key = upstream.localPort
        fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
            try { from.getInputStream().copyTo(to.getOutputStream()) } catch (_: IOException) {
            } finally { exits.remove(key); from.close(); to.close() }
        }
        pipe(client, upstream)
        pipe(upstream, client)
    }

    override fun close() = server.close()
}
