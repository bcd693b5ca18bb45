/*
 * Loads one native ad per call by suspending until NativeLoadListener or NativeAdListener resumes
 * the continuation, yielding an AdWrapper with the ad on success or null and false on failure.
 */
package app.ad

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import util.AppContextHolder
import kotlinx.coroutines.suspendCancellableCoroutine

object NativeAdFetcher : BaseAdLoader<NativeAd>() {

    override suspend fun loadSingleAd(request: AdRequest, adUnitId: String): AdWrapper {
        return suspendCancellableCoroutine { cont ->
            val adLoader = AdLoader.Builder(AppContextHolder.context, adUnitId)
                .forNativeAd(NativeLoadListener(adUnitId, cont))
                .withAdListener(NativeAdListener(adUnitId, cont))
                .build()
            adLoader.loadAd(request)
        }
    }

}
