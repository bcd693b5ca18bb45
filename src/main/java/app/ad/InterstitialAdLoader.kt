/*
 * Singleton loader that turns the callback-based InterstitialAd.load into a suspend call, which
 * InterstitialLoadCallback resumes with a wrapper on either success or failure.
 */
package app.ad

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine
import util.AppContextHolder

object InterstitialAdLoader : BaseAdLoader<InterstitialAd>() {

    override suspend fun loadSingleAd(
        request: AdRequest,
        id: String
    ): AdWrapper = suspendCancellableCoroutine { continuation ->
        InterstitialAd.load(
            AppContextHolder.context,
            id,
            request,
            InterstitialLoadCallback(id, continuation)
        )
    }
}
