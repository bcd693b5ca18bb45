/*
 * Adds a cached-ad front end over a BaseAdLoader. loadAd copies the subclass's IDs into the loader
 * and starts loading. popCachedAd takes the oldest cached ad, discards it once it is 3,000,000 ms
 * old, and triggers a reload when the cache expires or runs empty.
 */
package app.ad

import android.os.SystemClock
import android.util.Log
import app.coroutine.LifecycleAwareJob
import com.google.android.gms.ads.nativead.NativeAd
import quota.AdQuota
import storage.AppSettings

abstract class CachedAdType<T> {

    abstract fun getLoader(): BaseAdLoader<T>

    abstract fun getAdIds(): List<String>

    // 弹出广告
    fun popCachedAd(): T? {

        // 验证广告额度
        if (!AdQuota.isAvailable()) {
            Log.d(
                "RedAd",
                "当日广告展示或点击已达最大值，展示次数 = ${AppSettings.showTimes}，点击次数 = ${AppSettings.clickTimes}"
            )
            return null
        }

        val adName = if(this is InterstitialTabs) "插屏广告" else "原生广告"
        val loader = getLoader()
        // An empty cache returns null without starting a reload.
        val cachedAd = loader.cache.pollFirst() ?: return null

        // 验证广告有效期
        if (SystemClock.elapsedRealtime() - cachedAd.preloadTime < 3000000L) {
            Log.d("RedAd", "${adName}读取缓存成功")
        } else {
            Log.d("RedAd", "缓存${adName}超时")
            (cachedAd.ad as? NativeAd)?.destroy()
            // Reloads reuse the IDs stored by the last loadAd call.
            loader.loadOrGetCached(this)
            return null
        }

        // 如果缓存已经空了，预加载下一个
        if (loader.cache.isEmpty()) {
            loader.loadOrGetCached(this)
        }

        return cachedAd.ad as T
    }

    fun hasCachedAd(): Boolean {
        return getLoader().cache.isNotEmpty()
    }

    fun loadAd(): LifecycleAwareJob<*> {
        val loader = getLoader()
        loader.adIds = getAdIds()
        return loader.loadOrGetCached(this)
    }

    var loadTime: Long = 0
}
