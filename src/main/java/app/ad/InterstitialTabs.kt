/*
 * Defines the interstitial placements, each a CachedAdType sharing the single
 * InterstitialAdLoader, and supplies interstitial ad unit IDs from the current config with the
 * highest priority first.
 */
package app.ad

import com.google.android.gms.ads.interstitial.InterstitialAd
import config.AdConfigStore

sealed class InterstitialTabs(name: String) : CachedAdType<InterstitialAd>() {

    object StartTab : InterstitialTabs("Start")
    object ClearTab : InterstitialTabs("Clear")
    object VpnTab : InterstitialTabs("Vpn")

    // Orders ad configs by descending priority.
    class InterstitialByValueDesc : java.util.Comparator<app.ads.Config> {
        override fun compare(first: app.ads.Config, second: app.ads.Config): Int {
            // Arguments are swapped, so priority 5 sorts before 3; equal priorities return 0 and
            // sortedWith keeps their config order.
            return compareValues(second.priority, first.priority)
        }
    }

    private val loader: InterstitialAdLoader = InterstitialAdLoader

    override fun getLoader(): BaseAdLoader<InterstitialAd> = loader

    override fun getAdIds(): List<String> {
        val sets = AdConfigStore.getConfig().interstitialAds.sortedWith(InterstitialByValueDesc())
        return sets.map {
            it.adId
        }
    }

}
