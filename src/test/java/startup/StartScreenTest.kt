/*
 * Drives the start screen through to MainActivity, with and without an interstitial. It checks the
 * timing, the progress bar, the daily ad show count and the main page's views. host.advance moves
 * the clock, and host.stack and host.top give the open activities.
 */
package startup

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.activity.StartActivity
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.reddui.pick.browser.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.AppSettings

/** The start path, App → StartActivity → MainActivity, and the start screen's branches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreenTest {
    @get:Rule
    val host = AppHost()
    private fun screens() = host.stack.map { it.get().javaClass }

    @Test
    fun startShowsCachedInterstitialThenTheStartPage() {
        val start = host.launch(StartActivity::class.java)
        // Back is ignored on the start screen; it is still on top 2.4 s later.
        host.back()
        host.advance(2400)
        assertSame(start, host.top)
        // At 2.4 s the bar is somewhere in 500..599.
        assertTrue(start.findViewById<ProgressBar>(R.id.progress).progress in 500..599)
        host.advance(1300)
        assertTrue(host.top is AdActivity)
        // Showing the ad adds one to the daily showTimes counter.
        assertEquals(1, AppSettings.showTimes)
        host.top.finish()
        host.advance(500)
        assertEquals(listOf(MainActivity::class.java), screens())
        val main = host.top
        listOf(R.id.search, R.id.action, R.id.tabs).forEach { assertTrue(main.findViewById<View>(it).isShown) }
        // The home page lists 8 guides and one open tab.
        assertEquals(8, main.findViewById<RecyclerView>(R.id.guides).adapter!!.itemCount)
        assertEquals("1", main.findViewById<TextView>(R.id.tab_count).text.toString())
        assertTrue(FirebaseAnalytics.getInstance(host.app).events.any { it.name == "er_ed" })
    }

    @Test
    fun withoutAdTheStartPageFollowsTheWait() {
        val config = FirebaseRemoteConfig.getInstance()
        val ads = config.getString("red_ad_remote")
        // With the prefix replaced no interstitial loads, so only the wait decides when
        // MainActivity opens.
        config.setDefaultsAsync(mapOf("red_ad_remote" to ads.replace("ca-app-pub-", "none-")))
        try {
            // Drops the ad that App.onCreate loaded before the ids were spoilt.
            host.advance(10)
            app.ad.InterstitialAdLoader.cache.clear()
            host.launch(StartActivity::class.java)
            host.advance(3000)
            // At 3 s the start screen is still waiting; by 4 s it has handed over without showing
            // anything, so showTimes stays 0.
            assertEquals(listOf(StartActivity::class.java), screens())
            host.advance(1000)
            assertEquals(listOf(MainActivity::class.java), screens())
            assertEquals(0, AppSettings.showTimes)
        } finally {
            // Restores the ids even when an assertion fails.
            config.setDefaultsAsync(mapOf("red_ad_remote" to ads))
        }
    }
}
