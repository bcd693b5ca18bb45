/*
 * Checks which servers answer a reachability probe and appends those servers to a shared list.
 */
package vpn

import android.util.Log
import java.net.InetAddress
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Pings every server at once (ICMP echo, or TCP echo where ICMP is not allowed) and adds those
 * that answered within the timeout to result. A server without an address is skipped.
 */
class PingServersCoroutine(
    private val servers: List<IpConfig>,
    private val manager: VpnManager,
    private val result: MutableList<IpConfig>,
) {
    suspend fun invoke() = coroutineScope {
        // Blank addresses are dropped before any lookup, and each remaining server gets its own
        // child coroutine; coroutineScope returns only after all of them finish.
        servers.filter { it.address.isNotBlank() }.map { server ->
            async {
                server.takeIf {
                    // A failed name lookup or a network error counts as no answer instead of
                    // failing the whole scope.
                    runCatching { InetAddress.getByName(it.address).isReachable(TIMEOUT_MS) }.getOrDefault(false)
                }
            }
        }.awaitAll().filterNotNull().let { answered ->
            Log.d("RedPing", "answered: ${answered.map { it.name }}, current: ${manager.selectedServer?.name}")
            // Appends without clearing, in the same order as servers, so anything already in
            // result stays ahead.
            result.addAll(answered)
        }
    }

    companion object {
        const val TIMEOUT_MS = 1000
    }
}
