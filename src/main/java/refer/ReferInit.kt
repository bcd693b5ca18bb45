/*
 * Looks up the install referrer with retries and records the result in persisted flags and
 * analytics events. init asks ReferConnect for the details and sends red_q when they arrive. A
 * match on any of the listed substrings sets AppSettings.referrer. It then sends red_p or red_a
 * only while the matching stored flag is still false, and it sets that flag first.
 */
package refer

import tracking.Analytics
import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import storage.AppSettings

object ReferInit {

    suspend fun init() {

        var isReferrer = false

        // Up to four attempts, each limited to 15 s, with a 5 s pause after every failed one
        val referResponse = run {
            // A null result from connect and a timeout are handled the same way, and both lead to
            // another try. The worst case is 4 × (15 s + 5 s) = 80 s, because the pause also
            // follows the last failure.
            for (i in 0..3) {
                val response = withTimeoutOrNull(15_000) {
                    ReferConnect().connect()
                }
                if (response != null) {
                    return@run response
                }
                delay(5_000)
            }
            null
        }

        if (referResponse != null) {
            val bundle = bundleOf()
            Analytics.logEvent("red_q", " 参数:", bundle, "msg", "RedTracking", "red_q", bundle)
            // A missing referrer string becomes empty, which matches none of the markers, so it
            // counts as no referrer.
            val referrer = referResponse.installReferrer ?: ""
            // These are plain substring checks anywhere in the raw referrer, and they cover both
            // the URL-encoded and the decoded form of "not set".
            if (referrer.contains("fb4a")
                || referrer.contains("gclid")
                || referrer.contains("not%20set")
                || referrer.contains("not set")
                || referrer.contains("youtubeads")
            ) {
                AppSettings.referrer = true
                isReferrer = true
            }
        }

        // The branch depends only on this run's result. AppSettings.referrer is only ever set to
        // true here and is never cleared.
        if (isReferrer) {
            if (!AppSettings.isParseRadical) {
                AppSettings.isParseRadical = true
                val bundle = bundleOf()
                Analytics.logEvent("red_p", " 参数:", bundle, "msg", "RedTracking", "red_p", bundle)
            }
        } else {
            if (!AppSettings.isParseAudit) {
                AppSettings.isParseAudit = true
                val bundle = bundleOf()
                Analytics.logEvent("red_a", " 参数:", bundle, "msg", "RedTracking", "red_a", bundle)
            }
        }
    }
}
