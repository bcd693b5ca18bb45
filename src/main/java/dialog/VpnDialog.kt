/*
 * Shows a non-cancelable VPN prompt and logs an analytics event when it opens, on confirm, on the
 * permission request and on skip. On confirm, when VpnManager.vpnState.isInitiateTurnOnVpn() is
 * true and VpnService.prepare returns an intent, the consent screen is launched first and
 * VpnManager.openVpn() runs from its callback; otherwise openVpn runs at once and the dialog
 * closes. The companion flag isShowing is set by showDialog and cleared by dismiss and
 * onDestroyView. onDestroyView also emits true on the activity-scoped view model's requestFlow.
 */
package dialog

import android.net.VpnService
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import ar.belvalix.browser.databinding.DialogVpnBinding
import app.view.DebouncedClickListener
import app.vpn.model.VpnViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.reddui.pick.browser.R
import kotlinx.coroutines.delay
import util.AppContextHolder
import vpn.VpnManager

class VpnDialog : DialogFragment() {
    private val viewModel: VpnViewModel by activityViewModels()
    /**
     * Lazy, so the binding is inflated once per fragment instance, and onCreateView returns that
     * same root each time.
     */
    private val binding by lazy {
        DialogVpnBinding.inflate(layoutInflater)
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; the callback does not check the result code.
     */
    private val vpnPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Connects once the consent screen closes, as the start page's own launcher does,
            // then dismisses.
            VpnManager.openVpn()
            dismiss()
        }

    fun showDialog(fm: FragmentManager) {
        super.show(fm, "vpn")
        isShowing = true
    }

    override fun dismiss() {
        super.dismiss()
        isShowing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val bundle = bundleOf()
        val msg = "red_nn \u53c2\u6570:$bundle"
        Log.d("RedTracking", msg)
        FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent("red_nn", bundle)
        return binding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here as well as in dismiss, because the view can be torn down without dismiss
        // being called.
        isShowing = false
        // tryEmit does not suspend, so it works from this callback; whether the value is kept
        // depends on the flow's buffer.
        viewModel.requestFlow.tryEmit(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are ignored, so only confirm, skip or the launcher
        // callback close the dialog.
        isCancelable = false
        binding.confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                val bundle = bundleOf()
                val msg = "red_s \u53c2\u6570:$bundle"
                Log.d("RedTracking", msg)
                FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent("red_s", bundle)
                if (VpnManager.vpnState.isInitiateTurnOnVpn()) {
                    // A null result means VPN consent is already granted, so no intent needs to be
                    // shown.
                    if (VpnService.prepare(AppContextHolder.appContext) == null) {
                        VpnManager.openVpn()
                        dismiss()
                    } else {
                        val intent = VpnService.prepare(AppContextHolder.appContext)
                        val permissionBundle = bundleOf()
                        val permissionMsg = "red_x \u53c2\u6570:$permissionBundle"
                        Log.d("RedTracking", permissionMsg)
                        FirebaseAnalytics.getInstance(AppContextHolder.appContext)
                            .logEvent("red_x", permissionBundle)
                        vpnPermissionLauncher.launch(intent)
                    }
                } else {
                    VpnManager.openVpn()
                    dismiss()
                }
            }
        })
        binding.skipText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                val bundle = bundleOf()
                val msg = "red_d \u53c2\u6570:$bundle"
                Log.d("RedTracking", msg)
                FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent("red_d", bundle)
                dismiss()
            }
        })
        // Must come after setOnClickListener, which makes the view clickable again.
        binding.skipText.isClickable = false
        // Count down before the skip text becomes clickable
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // it runs 0, 1, 2, so the text shows Skip(3), Skip(2), Skip(1) for a second each.
            repeat(3) {
                binding.skipText.text = "Skip(${3 - it})"
                delay(1000)
            }
            binding.skipText.isClickable = true
            binding.skipText.text = "Skip"
        }
    }

    companion object {
        /**
         * Only this class can write the flag; other code only reads it.
         */
        var isShowing = false
            private set
    }
}
