/*
 * Runs the real start for 18 s, closing any interstitial, and checks what reaches Firebase
 * Analytics. The four named events must be among those sent. Every sent event must appear, in the
 * same order, in the log under tag "RedTracking" in exactly the text this test builds from its
 * name and params. The "ay_ed" event's "bro" param must equal AppSettings.country.
 */
package misc

import ar.belvalix.browser.activity.StartActivity
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnalyticsTest {
    @get:Rule
    val host = AppHost()

    @Test
    fun everyEventOfTheStartIsLoggedUnderRedTrackingAndHandedToAnalytics() {
        host.launch(StartActivity::class.java)
        // Through the start screen (closing its interstitial) to the main screen.
        repeat(18) { host.advance(1_000); (host.top as? AdActivity)?.finish() }
        val sent = FirebaseAnalytics.getInstance(host.app).events
        val logged = ShadowLog.getLogsForTag("RedTracking").map { it.msg }
        assertTrue(sent.map { it.name }.containsAll(listOf("lun_ed", "ay_ed", "er_ed", "red_nn")))
        assertEquals(sent.map { "${it.name} 参数:${it.params}" }, logged)
        assertEquals(AppSettings.country, sent.first { it.name == "ay_ed" }.params.getString("bro"))
    }
}
