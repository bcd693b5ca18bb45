/*
 * Defines the native ad placements, which share NativeAdFetcher and read native ad unit IDs from
 * the current config, sorted by descending priority through NativeByValueDesc.
 */
package app.ad

import com.google.android.gms.ads.nativead.NativeAd
import config.AdConfigStore

sealed class NativeTabs(name: String) : CachedAdType<NativeAd>() {

    object HomeTab : NativeTabs("Home")
    object ListTab : NativeTabs("Tabs")

    // Orders ad configs by descending priority.
    class NativeByValueDesc : java.util.Comparator<app.ads.Config> {
        override fun compare(first: app.ads.Config, second: app.ads.Config): Int {
            return compareValues(second.priority, first.priority)
        }
    }

    private val loader: NativeAdFetcher = NativeAdFetcher

    override fun getLoader(): BaseAdLoader<NativeAd> = loader

    override fun getAdIds(): List<String> {
        // The config is read again on each call, so a config change shows up in the next ID list.
        val sets = AdConfigStore.getConfig().nativeAds.sortedWith(NativeByValueDesc())
        return sets.map {
            it.adId
        }
    }

}
