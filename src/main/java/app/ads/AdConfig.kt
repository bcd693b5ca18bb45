package app.ads

/**
 * The ad setup read from remote config: the ad unit ids of each kind and the daily limits.
 */
class AdConfig(
    val interstitialAds: List<Config> = emptyList(),
    val nativeAds: List<Config> = emptyList(),
    val limits: Limits = Limits(),
) {
    class Limits(val maxShows: Int = 50, val maxClicks: Int = 10)
}

/** One ad unit id; a higher priority is tried first. */
class Config(val adId: String = "", val priority: Int = 0)
