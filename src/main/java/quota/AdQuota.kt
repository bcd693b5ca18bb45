/*
 * Checks today's ad allowance against the AdConfigStore limits and the AppSettings counters.
 */
package quota

import config.AdConfigStore
import java.text.SimpleDateFormat
import java.util.Locale
import storage.AppSettings

/**
 * Today's ad allowance: shows and clicks below the configured daily limits, and no ads at all on
 * the day a repeated click on one ad was stored in admobForbiddenTime.
 */
object AdQuota {
    fun isAvailable(): Boolean {
        val limits = AdConfigStore.getConfig().limits
        // Reaching either limit ends ads, e.g. showTimes 5 with maxShows 5 returns false.
        if (AppSettings.showTimes >= limits.maxShows || AppSettings.clickTimes >= limits.maxClicks) {
            return false
        }
        val forbiddenTime = AppSettings.admobForbiddenTime
        // 0 means no block is stored; otherwise the stored day, formatted as yyyy-MM-dd, must not
        // equal AppSettings.today().
        return forbiddenTime == 0L ||
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(forbiddenTime) != AppSettings.today()
    }
}
