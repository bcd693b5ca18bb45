package vpn

/** One VPN server: its address, country code and shown name. */
data class IpConfig(
    val address: String = "",
    val code: String = "",
    val name: String = "",
)
