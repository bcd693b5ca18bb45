/*
 * Switches the start page's VPN views between the connected and disconnected looks; both looks go
 * through one routine and differ only in background and label.
 */
package vpn

import android.view.View
import androidx.core.content.ContextCompat
import ar.belvalix.browser.databinding.FragmentNavBinding
import com.reddui.pick.browser.R

/**
 * Puts the start page's VPN views in the on or off look: background, status text, and the
 * overlays that block taps during a transition taken away.
 */
class ConnectionViewUpdater(val binding: FragmentNavBinding) {

    fun showConnected() = show(R.drawable.vpn_green_bg, "Connected")

    fun showDisconnected() = show(R.drawable.vpn_blue_bg, "Connect VPN")

    private fun show(background: Int, status: String) {
        // Both overlays are hidden in either look, so taps reach the views again once a transition
        // ends.
        binding.forbid1.visibility = View.GONE
        binding.forbid2.visibility = View.GONE
        binding.animView.resetAnimation()
        binding.bgView.background = ContextCompat.getDrawable(binding.root.context, background)
        binding.statusText.text = status
    }
}

/** Stops whatever animation the view runs and puts it back at its start. */
fun View.resetAnimation() {
    clearAnimation()
    // clearAnimation does not touch these properties, so rotation and alpha are set back to their
    // neutral values as well.
    rotation = 0f
    alpha = 1f
}
