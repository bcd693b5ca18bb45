/*
 * Shows a cached native ad, destroying the view's previous one and recording the show time.
 * Otherwise it shows a placeholder if the view is empty and rebinds the view when quota and
 * showNow allow.
 */
package app.ad

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import ar.belvalix.browser.ad.BaseAdView
import quota.AdQuota

/**
 * 页面进入 resumed 状态时展示缓存的广告，没有缓存时按需重新绑定。
 */
suspend fun showWhenResume(
    adState: NativeTabs,
    view: BaseAdView,
    showNow: Boolean,
    owner: LifecycleOwner
) {
    val cachedAd = adState.popCachedAd()

    if (cachedAd != null) {
        view.nativeAd?.destroy()
        view.nativeAd = cachedAd
        view.adType?.loadTime = SystemClock.elapsedRealtime()
        view.showAd(cachedAd)
        return
    }

    if (view.nativeAd == null) {
        view.showPlaceholder()
    }

    if (!AdQuota.isAvailable()) {
        return
    }
    if (showNow) {
        view.bind(owner, adState)
    }
}
