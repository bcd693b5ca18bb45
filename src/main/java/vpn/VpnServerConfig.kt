/*
 * Supplies proxy settings by decoding a Base64 JSON config and parsing it with Gson into
 * RemoteServer. A non-empty remote value can replace that config. currentServer is shared mutable
 * state that starts at defaultServer. loadServerInfo calls loadConfig on every use, so each call
 * rereads the remote value and picks a port afresh.
 */
package vpn

import android.util.Base64
import com.google.gson.reflect.TypeToken
import config.RemoteConfigHelper
import json.JsonHelper

object VpnServerConfig {
    // Base64 编码的回退配置，远程配置非空时会被其覆盖
    var fallbackConfig =
        "ewogICAgImNvbmZpZ19kYXRhIjoKICAgIHsKICAgICAgICAicG9ydHMiOgogICAgICAgIFsKICAgICAgICAgICAgNzg5NCwKICAgICAgICAgICAgNzg5NSwKICAgICAgICAgICAgNzg5NiwKICAgICAgICAgICAgNzg5NwogICAgICAgIF0sCiAgICAgICAgIm1ldGhvZCI6ICJjaGFjaGEyMC1pZXRmLXBvbHkxMzA1IiwKICAgICAgICAicHN3IjogIm50MlJZMHFPQVVmQjl0T0ciCiAgICB9LAogICAgImlwIjoKICAgIFsKICAgICAgICB7CiAgICAgICAgICAgICJhZGRyZXNzIjogIjUxLjE2MS4xNTIuMTMxIiwKICAgICAgICAgICAgImNvZGUiOiAiQVVTIiwKICAgICAgICAgICAgIm5hbWUiOiAiQXVzdHJhbGlhLTEiCiAgICAgICAgfSwKICAgICAgICB7CiAgICAgICAgICAgICJhZGRyZXNzIjogIjUxLjE2MS4xNTIuNDciLAogICAgICAgICAgICAiY29kZSI6ICJBVVMiLAogICAgICAgICAgICAibmFtZSI6ICJBdXN0cmFsaWEtMiIKICAgICAgICB9LAogICAgICAgIHsKICAgICAgICAgICAgImFkZHJlc3MiOiAiNS4yNTIuMTk4LjIxOSIsCiAgICAgICAgICAgICJjb2RlIjogIkpQIiwKICAgICAgICAgICAgIm5hbWUiOiAiSmFwYW4tMSIKICAgICAgICB9LAogICAgICAgIHsKICAgICAgICAgICAgImFkZHJlc3MiOiAiMTg1LjE2MC4yNi4xNTciLAogICAgICAgICAgICAiY29kZSI6ICJKUCIsCiAgICAgICAgICAgICJuYW1lIjogIkphcGFuLTIiCiAgICAgICAgfQogICAgXQp9"

    val defaultServer = IpConfig("", "", "Smart Service")
    var currentServer = defaultServer

    /**
     * The TypeToken subclass keeps the generic RemoteServer type available to Gson at runtime.
     */
    class ServerConfigType : TypeToken<RemoteServer>()

    fun loadConfig(): RemoteServer {
        // 尝试从远程 Config 获取最新的 配置，如果为空，则使用写死的回退配置
        val remoteConfig = RemoteConfigHelper.getInstance().getString("red_v_remote")
        if (remoteConfig.isNotEmpty()) {
            // Once a non-empty remote value is seen, it stays in fallbackConfig. Later calls whose
            // remote value is empty reuse it instead of the built-in string.
            fallbackConfig = remoteConfig
        }
        val configBase64 = if (remoteConfig.isEmpty()) fallbackConfig else remoteConfig
        /**
         * Malformed Base64 makes decode throw here, outside runCatching, so the error leaves
         * loadConfig.
         */
        val jsonString = Base64.decode(
            configBase64,
            Base64.NO_WRAP,
        ).toString(Charsets.UTF_8)
        /**
         * Either a thrown parse error or a null result yields a default RemoteServer.
         */
        return runCatching {
            JsonHelper.fromJson<RemoteServer>(jsonString, ServerConfigType().type)
        }.getOrNull() ?: RemoteServer()
    }

    /**
     * Returns the triple in the order psw, a random port, method. random throws when the ports
     * list is empty.
     */
    fun loadServerInfo(): Triple<String, Int, String> {
        val serverConfig = loadConfig()
        return Triple(
            serverConfig.configData.psw,
            serverConfig.configData.ports.random(),
            serverConfig.configData.method,
        )
    }
}
