/*
 * Base for frames that display a native ad from a NativeTabs slot. bind records the owner and slot
 * and ties destruction of nativeAd to the owner. It then shows a cached ad once the owner is
 * resumed, or requests a load and passes this view to handler objects for success and error.
 * Subclasses supply showAd and showPlaceholder.
 */
package ar.belvalix.browser.ad

import app.ad.AdViewErrorHandler
import app.ad.AdViewResumeHandler
import app.ad.NativeTabs
import app.ad.showWhenResume
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ar.belvalix.browser.ext.doOnDestroy
import com.google.android.gms.ads.nativead.NativeAd
import config.AdConfig

abstract class BaseAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var adType: NativeTabs? = null
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Not assigned in this class. bind only destroys it when the owner is destroyed.
     */
    var nativeAd: NativeAd? = null

    fun bind(lifecycleOwner: LifecycleOwner, nativeAdType: NativeTabs) {
        this.lifecycleOwner = lifecycleOwner
        this.adType = nativeAdType
        // Registered before the early returns, so the ad is still destroyed with the owner when
        // ads are off or the refresh is skipped.
        lifecycleOwner.lifecycle.doOnDestroy { nativeAd?.destroy() }
        if (!AdConfig.isAdEnabled()) {
            return
        }
        // Only refresh once at least 10.5 seconds have passed
        if (SystemClock.elapsedRealtime() - nativeAdType.loadTime < 10500L) {
            return
        }
        when {
            nativeAdType.hasCachedAd() -> {
                // launchWhenResumed holds the display until the owner reaches the resumed state.
                lifecycleOwner.lifecycleScope.launchWhenResumed {
                    showWhenResume(nativeAdType, this@BaseAdView, true, lifecycleOwner)
                }
            }

            else -> {
                nativeAdType.loadAd().apply {
                    addOnSuccessCallback(lifecycleOwner.lifecycle) {
                        // A load that finishes while the owner is paused or stopped is not shown
                        // here.
                        if (lifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                            AdViewResumeHandler(this@BaseAdView, lifecycleOwner, nativeAdType)(Unit)
                        }
                    }
                    // If loading fails, the placeholder is shown instead of an empty ad frame; an
                    // ad already shown is kept.
                    addOnErrorCallback(lifecycleOwner.lifecycle, AdViewErrorHandler(this@BaseAdView))
                }
            }
        }
    }

    abstract fun showAd(ad: NativeAd)
    abstract fun showPlaceholder()
}
