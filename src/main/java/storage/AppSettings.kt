/*
 * Holds persisted app settings. Most are MMKV-backed delegated properties keyed by their own
 * property names, and two are counters that reset each day.
 */
package storage

import storage.MmkvDelegates.boolDelegate
import storage.MmkvDelegates.stringDelegate
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("unused")
object AppSettings : PropertyOwner {
    var isFirstOpen by boolDelegate(this, true)
    var country by stringDelegate(this)
    var isParseRadical by boolDelegate(this, false)
    var isParseAudit by boolDelegate(this, false)
    /**
     * This one is built directly rather than through a helper. Mode 1 hands 0L to MmkvDecodeLong,
     * which casts it to Long.
     */
    var admobForbiddenTime by MmkvProperty(MmkvDecodeLong, MmkvEncodeLong, 0L, 1)
    var referrer by boolDelegate(this, false)
    var firstInstallVersion by stringDelegate(this)

    /**
     * Stored as one string "<day>,<count>" in the default MMKV, and a missing key falls back to
     * today with 0. If the stored day differs from today(), the getter writes today with 0 and
     * returns 0. So a count of 7 saved yesterday reads as 0.
     */
    var clickTimes: Int
        get() {
            val start = MmkvDelegates.mmkv.getString("clickTimes", today() + "," + 0)
            if(!start.isNullOrEmpty()) {
                val split = start.split(",")
                return if(split[0] != today()) {
                    clickTimes = 0
                    0
                }
                else split[1].toInt()
            }
            return 0
        }
        set(clickTimes) {
            MmkvDelegates.mmkv.putString("clickTimes", today() + "," + clickTimes)
        }

    /**
     * Same daily-reset scheme as clickTimes, under the key "showTimes".
     */
    var showTimes: Int
        get() {
            val start = MmkvDelegates.mmkv.getString("showTimes", today() + "," + 0)
            if(!start.isNullOrEmpty()) {
                val split = start.split(",")
                return if(split[0] != today()) {
                    showTimes = 0
                    0
                }
                else split[1].toInt()
            }
            return 0
        }
        set(showTimes) {
            MmkvDelegates.mmkv.putString("showTimes", today() + "," + showTimes)
        }

    /**
     * This is the day key for both counters. It uses the device's local time, so the counters
     * reset when the local date changes.
     */
    fun today(): String {
        return SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(System.currentTimeMillis())
    }

}
