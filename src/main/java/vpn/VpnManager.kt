/*
 * Drives a Shadowsocks-based VPN from one object that binds to the background service at startup
 * and relays state to the UI through statusFlow. openVpn checks for an active network, then runs a
 * fixed pause and a timed server ping side by side. A successful ping picks a random responder,
 * and applyServer turns it into a new profile and switches Core to it. Service callbacks and local
 * calls both go through setState, which keeps vpnState and the flow in step, while disconnect
 * publishes Stopped first and stops the service later.
 */
package vpn

import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import app.coroutine.LifecycleAwareJob
import app.coroutine.launchCoroutine
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.reddui.pick.browser.R
import util.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.IOException
import java.sql.SQLException
import kotlin.random.Random

object VpnManager : ShadowsocksConnection.Callback {

    val connection = ShadowsocksConnection(true)
    /**
     * With no replay and one extra slot that drops the oldest value, tryEmit always succeeds
     * without suspending, and a collector sees only states emitted after it subscribes.
     */
    val statusFlow = MutableSharedFlow<ConnectState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    var connectionJob: LifecycleAwareJob<*>? = null
    var disconnectJob: LifecycleAwareJob<*>? = null

    /**
     * Starts as Connected, the same value stateChanged sets when the service reports Stopped.
     */
    var vpnState: ConnectState = ConnectState.Connected

    var viewHelper: VpnViewHelper? = null
    var selectedServer: IpConfig? = null

    init {
        // Binding happens once, when the object is first used; onBinderDied rebinds with this same
        // callback.
        connection.connect(AppContextHolder.appContext, this)
    }

    // Pings the candidate servers and switches to a random one that answered.
    private suspend fun pingServers(): Boolean {
        // When the current server is the default one, the default plus every address from the
        // loaded config are pinged; any other current server is pinged alone.
        val servers = when (VpnServerConfig.currentServer) {
            VpnServerConfig.defaultServer -> {
                mutableListOf(
                    VpnServerConfig.defaultServer
                ).apply {
                    addAll(VpnServerConfig.loadConfig().ipList)
                }
            }
            else -> {
                listOf(
                    VpnServerConfig.currentServer
                )
            }
        }
        Log.d("RedPing", "ping start...")

        if (servers.isEmpty()) {
            Log.d("RedPing", "ping server is empty")
            return false
        }
        val bundle = bundleOf()
        val msg = "red_w 参数:$bundle"
        Log.d("RedTracking", msg)

        FirebaseAnalytics.getInstance(AppContextHolder.appContext)
            .logEvent("red_w", bundle)

        try {
            val resultServers = mutableListOf<IpConfig>()
            // resultServers is handed to PingServersCoroutine on the IO dispatcher and read below,
            // once it returns, as the servers that answered.
            withContext(Dispatchers.IO) {
                PingServersCoroutine(
                    servers,
                    this@VpnManager,
                    resultServers
                ).invoke()
            }

            if (resultServers.isNotEmpty()) {
                // Drawing below the list size gives a valid index; with three responders
                // nextInt(3) returns 0, 1 or 2.
                resultServers[Random(System.currentTimeMillis()).nextInt(resultServers.size)].let {
                    val choose = "ping success, choose: " + it.address + "-" + it.name
                    Log.d("RedPing", choose)
                    applyServer(it)
                }
                return true
            }
            return false
        } catch (e: Throwable) {
            AppContextHolder.logError(e)
        }
        return false
    }

    fun disconnect() {
        setState(ConnectState.Stopped)
        // The state is published at once so the UI reacts, while the service stop waits 2.2
        // seconds inside disconnectJob.
        disconnectJob = AppContextHolder.app.launchCoroutine {
            delay(2200)
            Core.stopService()
        }
    }

    fun openVpn() {
        // Cancelling the previous attempt first keeps two ping rounds from running at once.
        connectionJob?.cancel()
        val cm =
            AppContextHolder.appContext.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork
        // With no active network the attempt ends as Failed before any ping.
        if (network == null) {
            val errorMsg =
                AppContextHolder.appContext.getString(R.string.connect_no_network)
            Toast.makeText(AppContextHolder.appContext, errorMsg, Toast.LENGTH_SHORT).show()
            setState(ConnectState.Failed)
            return
        }
        val bundle = bundleOf()
        val msg = "red_xy 参数:$bundle"
        Log.d("RedTracking", msg)

        FirebaseAnalytics.getInstance(AppContextHolder.appContext)
            .logEvent("red_xy", bundle)
        connectionJob = AppContextHolder.app.launchCoroutine {
            try {
                setState(ConnectState.Idle)
                // Both async blocks start together, so the attempt lasts at least 2.2 seconds even
                // if pings finish early, and the ping is cut off after 3 seconds.
                val delayJob = async {
                    delay(2200)
                }
                val pingJob = async {
                    val result = withTimeoutOrNull(3000) {
                        pingServers()
                    }
                    result
                }

                delayJob.await()
                val connected = pingJob.await()
                // A timeout yields null, which does not equal false, so only an explicit ping
                // failure shows the toast and sets Failed.
                if (connected == false) {
                    val errorMsg =
                        AppContextHolder.appContext.getString(R.string.connect_no_network)
                    Toast.makeText(AppContextHolder.appContext, errorMsg, Toast.LENGTH_SHORT)
                        .show()
                    setState(ConnectState.Failed)
                    return@launchCoroutine
                }

                // After a successful switch the job stays active for 13.4 more seconds, so
                // cancelOpenJob or a new openVpn in that window cancels it.
                delay(13400)
            } catch (e: Throwable) {
                AppContextHolder.logError(e)
            }
        }
    }

    @Throws(IOException::class, SQLException::class)
    fun applyServer(server: IpConfig) {
        selectedServer = server
        // Password, port and method come from loadServerInfo in that order; host and name come
        // from the chosen server.
        val (serverPassword, serverPort, serverMethod) = VpnServerConfig.loadServerInfo()
        val profile = Profile().apply {
            host = server.address
            name = server.name
            remotePort = serverPort
            method = serverMethod
            password = serverPassword
        }
        // Each call creates a new profile and switches Core to its id.
        val newProfile = ProfileManager.createProfile(profile)
        Core.switchProfile(newProfile.id)
    }

    fun setState(state: ConnectState) {
        vpnState = state
        // tryEmit rather than emit lets this run from non-suspending service callbacks.
        statusFlow.tryEmit(state)
    }

    fun cancelOpenJob() {
        connectionJob?.cancel()
    }

    override fun onBinderDied() {
        super.onBinderDied()
        // Unbinding and then rebinding restores state updates after the service's binder dies.
        connection.disconnect(AppContextHolder.appContext)
        connection.connect(AppContextHolder.appContext, this)
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        val serviceState = try {
            // service.state is used as an ordinal into BaseService.State; an out-of-range value or
            // remote error gives null, which skips the stop.
            BaseService.State.values()[service.state]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (serviceState == BaseService.State.Connected) {
            Core.stopService()
        }
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // The service's Stopped maps to ConnectState.Connected and its Connected to
        // ConnectState.Connecting, which also logs red_rt; other service states leave vpnState
        // unchanged.
        when (state) {
            BaseService.State.Stopped -> {
                setState(ConnectState.Connected)
            }
            BaseService.State.Connected -> {
                val bundle = bundleOf()
                val msg = "red_rt 参数:$bundle"
                Log.d("RedTracking", msg)
                FirebaseAnalytics.getInstance(AppContextHolder.appContext)
                    .logEvent("red_rt", bundle)
                setState(ConnectState.Connecting)
            }
            else -> {
            }
        }
    }
}
