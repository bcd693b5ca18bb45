/*
 * Handles native ad events for one load: a failure resumes the waiting loader with an empty
 * AdWrapper, while clicks and impressions bump shared AppSettings counters and log the remaining
 * allowance against the configured limits.
 */
package app.ad

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import config.AdConfigStore
import kotlinx.coroutines.CancellableContinuation
import storage.AppSettings

class NativeAdListener(
    val adUnitId: String,
    val continuation: CancellableContinuation<AdWrapper>
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        AppSettings.clickTimes = AppSettings.clickTimes + 1
        val remain = AdConfigStore.getConfig().limits.maxClicks - AppSettings.clickTimes
        val log = "原生广告点击，今日剩余点击次数 $remain"
        Log.d("RedAd", log)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        Log.d(
            "RedAd",
            "原生广告加载失败，广告ID:${adUnitId}，原因：${adError.message}"
        )
        // Resumes with success rather than an exception, so the loader gets a failed load as
        // AdWrapper(null, false) without needing to catch.
        continuation.resumeWith(Result.success(AdWrapper(null, false)))
    }

    override fun onAdImpression() {
        AppSettings.showTimes = AppSettings.showTimes + 1
        val remain = AdConfigStore.getConfig().limits.maxShows - AppSettings.showTimes
        val log = "原生广告展示，今日剩余展示次数 $remain"
        Log.d("RedAd", log)
    }
}
