/*
 * Runs a timed clear screen that requests an interstitial ad and finishes after the ad is
 * dismissed, when no ad is cached, on an ad error, or after a fallback delay. Finishing logs
 * events, triggers the activity-scoped view model, shows a success toast and removes this
 * fragment.
 */
package app.browser.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ad.InterstitialTabs
import app.callback.Condition
import app.vpn.model.VpnViewModel
import ar.belvalix.browser.databinding.FragmentClearBinding
import com.reddui.pick.browser.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.AdUtils
import util.AppContextHolder
import tracking.Analytics

class ClearFragment : BindingFragment<FragmentClearBinding>(), Condition {
    private val viewModel: VpnViewModel by activityViewModels()
    private val adManager = InterstitialTabs.ClearTab

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?) =
        FragmentClearBinding.inflate(layoutInflater)

    override fun isSatisfied(): Boolean {
        return true
    }

    override fun setUp() {
        adManager.loadAd()

        // Bound to the view lifecycle, so both delays and the fallback are cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(2500)
            adManager.loadAd().run {
                addOnSuccessCallback(viewLifecycleOwner.lifecycle) {
                    // Suspends until the screen is resumed, so the ad is never shown while the
                    // screen is in the background.
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        when (val ad = adManager.popCachedAd()) {
                            null -> {
                                onClearFinished()
                            }

                            else -> {
                                AdUtils.showInterstitial(ad, requireActivity()) {
                                    onDismissed = {
                                        onClearFinished()
                                    }
                                }
                            }
                        }
                    }
                }
                addOnErrorCallback(viewLifecycleOwner.lifecycle) {
                    onClearFinished()
                }
            }

            // Fallback: 13.1 seconds after the callbacks are registered, the screen finishes even
            // if no ad callback has fired.
            delay(13100)
            onClearFinished()
        }
    }

    private fun onClearFinished() {
        // The fallback can finish while the ad is still shown; its later dismissal then finds
        // this screen already gone.
        if (!isAdded) return
        Analytics.logEvent("xian_ed", bundleOf())
        viewModel.trigger()
            Toast.makeText(AppContextHolder.context, getString(R.string.clear_success), Toast.LENGTH_SHORT).show()
        Analytics.logEvent("dd_ed", bundleOf("bro" to ("2")))
        // Allows state loss because this can run from ad or timer callbacks after the state has
        // been saved.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
