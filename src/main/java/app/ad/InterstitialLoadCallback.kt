/*
 * Completes one pending load. A failure resumes with a null, unsuccessful wrapper, and a success
 * resumes with the loaded ad.
 */
package app.ad

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class InterstitialLoadCallback(
    private val adId: String,
    private val continuation: CancellableContinuation<AdWrapper>
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("RedAd", "插屏广告加载失败，广告ID:$adId，原因：${adError.message}")
        // Resuming normally instead of with an exception lets BaseAdLoader try the next ID.
        continuation.resume(AdWrapper(null, false))
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        Log.d("RedAd", "插屏广告加载成功，广告ID：$adId")
        continuation.resume(AdWrapper(ad, true))
    }
}
