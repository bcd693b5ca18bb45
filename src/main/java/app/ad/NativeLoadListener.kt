/*
 * Completes a pending native load by resuming its continuation with the loaded ad marked
 * successful, the counterpart to NativeAdListener's failure path.
 */
package app.ad

import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CancellableContinuation

class NativeLoadListener(
    val adUnitId: String,
    val continuation: CancellableContinuation<AdWrapper>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        Log.d("RedAd", "原生广告加载成功，广告ID：$adUnitId")
        continuation.resumeWith(Result.success(AdWrapper(nativeAd, true)))
    }
}
