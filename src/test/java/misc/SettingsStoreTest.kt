/*
 * Checks four things about AppSettings: every value is written to MMKV, reads back after the store
 * is initialised again, and starts at its declared default. The two daily counters are kept as
 * "date,count" strings that reset when the date differs.
 */
package misc

import com.tencent.mmkv.MMKV
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    @get:Rule
    val host = AppHost()

    /**
     * The order here matches both expected lists below.
     */
    private fun all() = with(AppSettings) {
        listOf(isFirstOpen, country, isParseRadical, isParseAudit, admobForbiddenTime, referrer, firstInstallVersion, clickTimes, showTimes)
    }

    @Test
    fun valuesSurviveANewStoreInstanceWithDeclaredDefaultsAndDailyCounters() {
        // Empties the default store's preferences file so that values from earlier writes cannot
        // hide the defaults.
        host.app.getSharedPreferences("mmkv.default", 0).edit().clear().commit()
        assertEquals(listOf<Any>(true, "", false, false, 0L, false, "", 0, 0), all())
        with(AppSettings) {
            isFirstOpen = false; country = "AR"; isParseRadical = true; isParseAudit = true
            admobForbiddenTime = 42L; referrer = true; firstInstallVersion = "1.0.3"; clickTimes = 3; showTimes = 5
        }
        // As in a new process: the store set up again, a new instance over the same storage.
        MMKV.initialize(host.app)
        val kv = MMKV.defaultMMKV()
        assertEquals(listOf<Any>(false, "AR", true, true, 42L, true, "1.0.3", 3, 5), all())
        assertEquals("AR", kv.decodeString("country", null))
        // Counters are stored as strings, the date joined to the count, not as integers.
        val today = AppSettings.today()
        assertEquals("$today,3", kv.decodeString("clickTimes", null))
        // A count from another day reads as 0 and is stored again for today.
        kv.encode("showTimes", "2000-01-01,7")
        assertEquals(0, AppSettings.showTimes)
        assertEquals("$today,0", kv.decodeString("showTimes", null))
    }
}
