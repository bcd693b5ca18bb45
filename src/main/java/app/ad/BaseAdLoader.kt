/*
 * Loads ads by trying each configured ad ID in turn and queues the first success in a shared
 * cache. loadOrGetCached returns a job in every case. The job is empty when quota is used up, no
 * IDs are set or an ad is already cached. A still-active current load is returned as is. Otherwise
 * a new job walks the IDs. Subclasses supply loadSingleAd, and CachedAdType sets adIds before
 * loading and drains the cache.
 */
package app.ad

import android.util.Log
import app.coroutine.LifecycleAwareJob
import app.coroutine.launch
import com.google.android.gms.ads.AdRequest
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import quota.AdQuota
import storage.AppSettings
import util.AppContextHolder

abstract class BaseAdLoader<T> {

    var adIds: List<String> = emptyList()
    val adRequest: AdRequest = AdRequest.Builder().build()
    /**
     * Filled by the load job and drained by CachedAdType.popCachedAd; one load adds at most one
     * ad.
     */
    val cache = LinkedList<AdWrapper>()
    /**
     * Lets a second call during loading return the running job instead of starting another.
     */
    var currentLoad: LifecycleAwareJob<*>? = null

    /**
     * 加载一条广告并缓存，加载失败会依次尝试下一个广告ID直到耗尽
     */
    fun loadOrGetCached(adType: CachedAdType<T>): LifecycleAwareJob<*> {
        val adName = if(adType is InterstitialTabs) "插屏广告" else "原生广告"

        // 验证广告额度
        if (!AdQuota.isAvailable()) {
            Log.d(
                "RedAd",
                "当日广告展示或点击已达最大值，展示次数 = ${AppSettings.showTimes}，点击次数 = ${AppSettings.clickTimes}"
            )
            return startPreload()
        }

        // 加载对象
        val needLoadIds = LinkedList(adIds)

        // 无需加载
        if (needLoadIds.isEmpty()) {
            return startPreload()
        }

        // 已经在加载了
        currentLoad?.let {
            if (it.isActive) {
                Log.d("RedAd", "${adName}已在加载流程中...")
                return it
            }
        }

        // 已经有缓存了
        if (cache.size > 0) {
            Log.d("RedAd", "${adName}已有缓存")
            return startPreload()
        }

        // 否则开始加载
        Log.d("RedAd", "${adName}开始加载")

        // Example with IDs [a, b]: a fails, b succeeds and is cached, and the job ends; if both
        // fail, the loop exits and the job throws.
        return startPreload {
            while (needLoadIds.size > 0) {
                val nowAdId = needLoadIds.pollFirst()
                // A null or empty ID fails the job and skips any IDs after it.
                if (nowAdId.isNullOrEmpty()) throw RuntimeException("${adName}加载失败")
                val loadResult = loadSingleAd(adRequest, nowAdId)
                if (loadResult.loadSuccess) {
                    cache.offer(loadResult)
                    return@startPreload
                }
            }
            throw RuntimeException("${adName}加载失败")
        }.also {
            // Only reached when no earlier load is active, so an active job is never overwritten.
            currentLoad = it
        }
    }

    private fun startPreload(block: suspend CoroutineScope.() -> Unit): LifecycleAwareJob<Unit> {
        val app = AppContextHolder.app
        // Launched from the application object with its own coroutine context rather than the
        // caller's.
        return app.launch(app.coroutineContext, block = block)
    }

    // 不加载任何广告，直接返回一个空任务
    fun startPreload(): LifecycleAwareJob<Unit> {
        // An empty block completes at once, so callers can treat every outcome as a job.
        return startPreload {}
    }

    /**
     * Returning loadSuccess false moves on to the next ID, while throwing would end the whole job.
     */
    abstract suspend fun loadSingleAd(request: AdRequest, id: String): AdWrapper
}
