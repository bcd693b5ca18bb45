/*
 * Answers whether native ads may show now, combining the config and the quota.
 */
package config

import quota.AdQuota

object AdConfig {
    /** Native ads show only while the config names some and the daily quota is not used up. */
    fun isAdEnabled(): Boolean = AdConfigStore.getConfig().nativeAds.isNotEmpty() && AdQuota.isAvailable()
}
