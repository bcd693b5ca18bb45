/*
 * Pairs a loaded ad, or null on failure, with a success flag and the elapsed-realtime time of
 * construction, which CachedAdType uses to expire cached ads.
 */
package app.ad

import android.os.SystemClock

class AdWrapper(val ad: Any?, val loadSuccess: Boolean) {
    val preloadTime = SystemClock.elapsedRealtime()

    override fun toString(): String {
        return "AdWrapper(ad=$ad, loadSuccess=$loadSuccess, preloadTime=$preloadTime)"
    }

    /**
     * All three fields are compared, so wrappers of the same ad built at different times are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdWrapper) return false
        if (this.ad != other.ad) return false
        if (this.loadSuccess != other.loadSuccess) return false
        return this.preloadTime == other.preloadTime
    }

    override fun hashCode(): Int {
        var result = ad?.hashCode() ?: 0
        result = 31 * result + (if (loadSuccess) 1 else 0)
        result = 31 * result + preloadTime.hashCode()
        return result
    }
}
