/*
 * Tracks one interstitial's clicks and impressions by bumping shared AppSettings counters and
 * logging how many remain under the configured limits. Both dismissal and show failure call
 * onDismissed, so the caller's flow continues either way.
 */
package app.ad

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import config.AdConfigStore
import storage.AppSettings

class InterstitialAdCallback(ad: InterstitialAd) :
    FullScreenContentCallback() {

    var onDismissed: (() -> Unit)? = null

    var clickCount = 0

    override fun onAdClicked() {
        super.onAdClicked()
        AppSettings.clickTimes = AppSettings.clickTimes + 1
        val remain = AdConfigStore.getConfig().limits.maxClicks - AppSettings.clickTimes
        val log = "插屏广告点击，今日剩余点击次数 $remain"
        Log.d("RedAd", log)
        // Counted per callback instance, so the check below only sees clicks on this one ad,
        // unlike AppSettings.clickTimes.
        clickCount = clickCount + 1
        // The second click (count 2) and every later one stamps the current time into
        // admobForbiddenTime; a first click only updates the counters.
        if (clickCount > 1) {
            AppSettings.admobForbiddenTime = System.currentTimeMillis()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        onDismissed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        val log = "插屏广告显示失败，原因：" + adError.message
        Log.d("RedAd", log)
        onDismissed?.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        AppSettings.showTimes = AppSettings.showTimes + 1
        val remain = AdConfigStore.getConfig().limits.maxShows - AppSettings.showTimes
        val log = "插屏广告展示，今日剩余展示次数 $remain"
        Log.d("RedAd", log)
    }

}
