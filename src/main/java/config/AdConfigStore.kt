/*
 * Caches the decoded remote ad config, keyed by the raw string it was decoded from.
 */
package config

import app.ad.AdLoaderBridge
import app.ads.AdConfig
import com.google.gson.reflect.TypeToken
import json.JsonHelper

/**
 * Reads the ad config (JSON under the remote key "red_ad_remote") and keeps the decoded value
 * until the remote text changes. An empty or malformed value gives a config with no ads.
 */
object AdConfigStore {
    private val holder = AdLoaderBridge()
    private var source: String? = null

    fun getConfig(): AdConfig {
        val remote = RemoteConfigHelper.getInstance().getString("red_ad_remote")
        holder.value?.takeIf { remote == source }?.let { return it }
        val config = runCatching {
            JsonHelper.fromJson<AdConfig>(remote, object : TypeToken<AdConfig>() {}.type)
        }.getOrNull() ?: AdConfig()
        // source and holder are set together, so the next call with the same text returns this
        // same object.
        source = remote
        holder.value = config
        return config
    }
}
