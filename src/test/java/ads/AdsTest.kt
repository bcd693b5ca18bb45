/*
 * Drives the app's native and interstitial ads under Robolectric with a host that controls the
 * clock. The tests check what is shown, how shows and clicks are counted, how interstitial ids are
 * tried and cached, and when daily limits block ads. Each test moves time forward with
 * host.advance so that scheduled loads and refreshes run. withAds swaps the remote ad config for
 * one block and then restores it. Counts are read back from AppSettings.
 */
package ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ad.AdWrapper
import app.ad.InterstitialAdLoader
import app.ad.InterstitialTabs
import app.ad.NativeAdFetcher
import app.ad.NativeTabs
import app.browser.fragment.NavigationFragment
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.ad.OriginAdView
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.reddui.pick.browser.R
import config.AdConfig
import dialog.VpnDialog
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import quota.AdQuota
import storage.AppSettings
import storage.MmkvDelegates
import util.AdUtils

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsTest {
    @get:Rule
    val host = AppHost()

    /** The start page once the VPN dialog is closed, with the native slot's 10.5 s gone by. */
    private fun start(before: () -> Unit = {}): MainActivity = host.launch(MainActivity::class.java).also {
        host.advance(11_000)
        before()
        (it.supportFragmentManager.findFragmentByTag("vpn") as VpnDialog).dismiss()
        host.advance(100)
    }

    /**
     * An ad counts as shown only when the ad view is visible and the holder view is gone.
     */
    private fun View.shown() = findViewById<View>(R.id.ad).visibility == View.VISIBLE &&
        findViewById<View>(R.id.holder).visibility == View.GONE
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun nativeAdOnTheStartPageAndTheTabsList() {
        val a = start()
        val view = a.findViewById<OriginAdView>(R.id.ad_view)
        val first = view.nativeAd!!
        assertTrue(view.shown())
        // The bound views must carry the ad's own headline, body, call to action and icon, and
        // this first show is counted once.
        assertEquals(first.headline, view.text(R.id.headline))
        assertEquals(first.body, view.text(R.id.body))
        assertEquals(first.callToAction, view.text(R.id.call_to_action))
        assertSame(first.icon.drawable, view.findViewById<ImageView>(R.id.icon).drawable)
        assertEquals(1, AppSettings.showTimes)
        // Clicking the call to action counts one click.
        view.findViewById<View>(R.id.call_to_action).performClick()
        assertEquals(1, AppSettings.clickTimes)

        val nav = a.supportFragmentManager.fragments.filterIsInstance<NavigationFragment>().single()
        // 10 s after the first show is still under the 10.5 s interval, so the refresh keeps the
        // same ad. 500 ms more passes it, and a new ad replaces the first.
        host.advance(10_000)
        nav.showAdIfAllowed()
        host.advance(100)
        assertSame(first, view.nativeAd)
        host.advance(500)
        nav.showAdIfAllowed()
        host.advance(100)
        val second = view.nativeAd!!
        assertNotSame(first, second)
        // The replaced ad is destroyed, and the new show brings the count to 2.
        assertTrue(first.isDestroyed)
        assertEquals(2, AppSettings.showTimes)

        // Opening the tabs list shows that list's own native ad, which is the third show.
        a.findViewById<View>(R.id.tabs).performClick()
        host.advance(100)
        val list = a.supportFragmentManager.fragments.last().requireView().findViewById<OriginAdView>(R.id.ad_view)
        assertTrue(list.shown())
        assertEquals(3, AppSettings.showTimes)

        // Finishing the activity destroys the ads still held by both views.
        a.finish()
        host.advance(100)
        assertTrue(second.isDestroyed && list.nativeAd!!.isDestroyed)
    }

    @Test
    fun nativeAdWithoutACachedOneLoadsAndAFailedRefreshKeepsIt() {
        // Clearing the cache before the dialog closes makes the page load its ad instead of taking
        // a cached one.
        val a = start { NativeAdFetcher.cache.clear() }
        val view = a.findViewById<OriginAdView>(R.id.ad_view)
        val loaded = view.nativeAd!!
        assertTrue(view.shown())
        val nav = a.supportFragmentManager.fragments.filterIsInstance<NavigationFragment>().single()
        // Under a config whose only native id is none, and with the cache cleared, the refresh
        // gets no ad and the view keeps the loaded one.
        withAds("""{"nativeAds":[{"adId":"none"}]}""") {
            NativeAdFetcher.cache.clear()
            host.advance(10_500)
            nav.showAdIfAllowed()
            host.advance(100)
            assertTrue(view.shown())
            assertSame(loaded, view.nativeAd)
        }
    }

    @Test
    fun interstitialShowsAndClicksAreCountedAndASecondClickForbidsAds() {
        // The test expects an interstitial to be cached for the VPN tab within 500 ms of launch.
        val a = host.launch(MainActivity::class.java)
        host.advance(500)
        AdUtils.showInterstitial(InterstitialTabs.VpnTab.popCachedAd()!!, a, null)
        host.advance(100)
        // The ad is shown in an AdActivity, and its content's first child is the clickable ad.
        val ad = host.top.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertTrue(host.top is AdActivity)
        assertEquals(1, AppSettings.showTimes)
        ad.performClick()
        assertEquals(1, AppSettings.clickTimes)
        // One click leaves the forbidden time at zero. The second click sets it to the current
        // time, which the one-second check confirms.
        assertEquals(0L, AppSettings.admobForbiddenTime)
        ad.performClick()
        assertEquals(2, AppSettings.clickTimes)
        assertTrue(System.currentTimeMillis() - AppSettings.admobForbiddenTime < 1000)
    }

    @Test
    fun interstitialIdsGoByPriorityOneLoadAtATimeUntilAnEmptyId() {
        host.advance(100)
        InterstitialAdLoader.cache.clear()
        withAds(ids("none" to 3, "ca-app-pub-1/1" to 1, "ca-app-pub-1/2" to 2)) {
            val load = InterstitialTabs.ClearTab.loadAd()
            assertSame(load, InterstitialTabs.StartTab.loadAd())
            host.advance(100)
            assertEquals(listOf("ca-app-pub-1/2"), InterstitialAdLoader.cache.map { (it.ad as InterstitialAd).adUnitId })
        }
        InterstitialAdLoader.cache.clear()
        // An empty id ends the search: none fails, the empty id at priority 2 stops it, and the
        // error callback fires. The id at 1 is never reached, so the cache stays empty.
        withAds(ids("none" to 3, "" to 2, "ca-app-pub-1/1" to 1)) {
            var failed = false
            InterstitialTabs.ClearTab.loadAd().addOnErrorCallback(null) { failed = true }
            host.advance(100)
            assertTrue(failed)
            assertTrue(InterstitialAdLoader.cache.isEmpty())
        }
    }

    @Test
    fun cachedInterstitialsGoFirstInFirstOutAndExpireAfter50Minutes() {
        // 2,999,000 ms is one second short of 50 minutes, so the ad cached at launch is still
        // valid. Popping it starts a refill, whose ad becomes second.
        host.advance(2_999_000, 100_000)
        val first = InterstitialTabs.ClearTab.popCachedAd()!!
        host.advance(100)
        val second = InterstitialAdLoader.cache.single().ad
        // offer puts first back at the tail, so second, which was already waiting, pops before it:
        // first in, first out.
        InterstitialAdLoader.cache.offer(AdWrapper(first, true))
        assertSame(second, InterstitialTabs.ClearTab.popCachedAd())
        assertSame(first, InterstitialTabs.ClearTab.popCachedAd())
        host.advance(100)
        // Another 50 minutes expire the ad loaded in the meantime. popCachedAd then returns null
        // and empties the cache, and a new load fills it 100 ms later.
        host.advance(3_000_000, 100_000)
        assertNull(InterstitialTabs.ClearTab.popCachedAd())
        assertTrue(InterstitialAdLoader.cache.isEmpty())
        host.advance(100)
        assertTrue(InterstitialTabs.ClearTab.hasCachedAd())
    }

    @Test
    fun noAdLoadsOrShowsOnceADailyLimitIsReached() {
        host.advance(100)
        // 30 shows reaches the daily limit: a cached ad is kept but not handed out, and no new
        // load happens.
        AppSettings.showTimes = 30
        assertNull(InterstitialTabs.ClearTab.popCachedAd())
        assertTrue(InterstitialTabs.ClearTab.hasCachedAd())
        InterstitialAdLoader.cache.clear()
        InterstitialTabs.ClearTab.loadAd()
        host.advance(100)
        assertTrue(InterstitialAdLoader.cache.isEmpty())
        assertFalse(AdConfig.isAdEnabled())
        // A stored count dated an earlier day no longer limits ads and reads back as zero.
        MmkvDelegates.mmkv.putString("showTimes", "2000-01-01,30")
        assertTrue(AdConfig.isAdEnabled())
        assertEquals(0, AppSettings.showTimes)
    }

    @Test
    fun quotaRules() {
        // 29 shows with 4 clicks is allowed; 30 shows or 5 clicks is not.
        val limits = listOf(29 to 4, 30 to 4, 29 to 5).map { (shows, clicks) ->
            AppSettings.showTimes = shows
            AppSettings.clickTimes = clicks
            AdQuota.isAvailable()
        }
        assertEquals(listOf(true, false, false), limits)
        AppSettings.clickTimes = 0
        // A forbidden time two days old, 2 × 86,400,000 ms, no longer blocks ads; one set to now
        // does.
        AppSettings.admobForbiddenTime = System.currentTimeMillis() - 2 * 86_400_000
        assertTrue(AdQuota.isAvailable())
        AppSettings.admobForbiddenTime = System.currentTimeMillis()
        assertFalse(AdQuota.isAvailable())
    }

    /**
     * Builds an interstitialAds JSON array with one entry per id and priority, in the given order.
     */
    private fun ids(vararg ids: Pair<String, Int>) =
        ids.joinToString(",", """{"interstitialAds":[""", "]}") { (id, priority) -> """{"adId":"$id","priority":$priority}""" }

    /** Runs block with the ad config set to json, then puts the setting back. */
    private fun withAds(json: String, block: () -> Unit) {
        val rc = FirebaseRemoteConfig.getInstance()
        val saved = rc.getString("red_ad_remote")
        rc.setDefaultsAsync(mapOf("red_ad_remote" to json))
        // The old value is put back in finally, so a failed assertion does not leave this config
        // in place for the next test.
        try { block() } finally { rc.setDefaultsAsync(mapOf("red_ad_remote" to saved)) }
    }
}
