/*
 * Writes each analytics event to the debug log and then sends it through Firebase Analytics. The
 * short overload fills in the long one with a fixed separator and log tag, and passes the same
 * name and bundle for both the log line and the event.
 */
package tracking

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import util.AppContextHolder

object Analytics {

    @JvmStatic
    fun logEvent(name: String, bundle: Bundle) =
        logEvent(name, " \u53c2\u6570:", bundle, "msg", "RedTracking", name, bundle)

    /**
     * Logs "name + separator + logged" under tag, then hands event and its bundle to analytics.
     */
    @JvmStatic
    fun logEvent(
        name: String,
        separator: String,
        logged: Bundle,
        label: String,
        tag: String,
        event: String,
        bundle: Bundle
    ) {
        Log.d(tag, name + separator + logged)
        FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent(event, bundle)
    }
}
