/*
 * Models the VPN connection as a closed set of states and answers whether the VPN is off and
 * whether a transition is running.
 */
package vpn

/**
 * The VPN state as the app shows it. Connected is the VPN being off (the initial state), Idle is
 * connecting, Connecting is on, Stopped is disconnecting. Pending is a transition interrupted by
 * going to the background: flag true leaves the VPN on, false leaves it off.
 */
sealed class ConnectState {
    object Connected : ConnectState()
    object Idle : ConnectState()
    object Connecting : ConnectState()
    object Stopped : ConnectState()
    object Failed : ConnectState()
    /**
     * Failed counts as off. Like Connected and both Pending forms, it counts as no transition
     * running. Pending(true) is neither off nor running, and two Pending values are equal when
     * their flags match.
     */
    data class Pending(val flag: Boolean) : ConnectState()

    /** True while the VPN is off. */
    fun isDisconnected(): Boolean = this === Connected || this === Failed || (this is Pending && !flag)

    /** True while no connect or disconnect is running. */
    fun isActive(): Boolean = this !== Idle && this !== Stopped

    /** True when confirming turns the VPN on. */
    fun isInitiateTurnOnVpn(): Boolean = isDisconnected()
}
