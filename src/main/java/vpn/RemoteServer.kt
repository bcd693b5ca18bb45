/*
 * Holds the server list parsed from remote config JSON.
 */
package vpn

import com.google.gson.annotations.SerializedName

/**
 * The server list as remote config gives it: shared connection settings and the servers.
 */
class RemoteServer(
    @SerializedName("config_data") val configData: ConfigData = ConfigData(),
    @SerializedName("ip") val ipList: List<IpConfig> = emptyList(),
) {
    /**
     * Every field has a default, so the class also gets a no-argument constructor, and fields
     * missing from the JSON keep those defaults.
     */
    class ConfigData(
        val ports: List<Int> = emptyList(),
        val method: String = "",
        val psw: String = "",
    )
}
