package app.ad

import com.google.android.gms.ads.nativead.NativeAd
import config.AdConfigStore

sealed class NativeTabs(name: String) : CachedAdType<NativeAd>() {

    object HomeTab : NativeTabs("Home")
    object ListTab : NativeTabs("Tabs")

    // Orders ad configs by descending priority.
    class NativeByValueDesc : java.util.Comparator<app.ads.Config> {
        override fun compare(p0: app.ads.Config, p1: app.ads.Config): Int {
            // Reversed arguments put higher priority first; equal priorities keep their config
            // order.
            return compareValues(p1.priority, p0.priority)
        }
    }

    private val state: NativeAdFetcher = NativeAdFetcher

    override fun getLoader(): BaseAdLoader<NativeAd> = state

    /**
     * Reads nativeAds, not interstitialAds, and returns their ids highest priority first.
     */
    override fun getAdIds(): List<String> {
        val sets = AdConfigStore.getConfig().nativeAds.sortedWith(NativeByValueDesc())
        return sets.map {
            it.adId
        }
    }

}
