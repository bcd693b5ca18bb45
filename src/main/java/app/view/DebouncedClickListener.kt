package app.view

import android.view.View

public abstract class DebouncedClickListener : View.OnClickListener {
    /**
     * The timestamp of the last accepted click in milliseconds.
     */
    private var lastClickTime = 0L

    /**
     * The debounce interval in milliseconds.
     */
    private val debounceIntervalMillis = 500L

    abstract fun onDebouncedClick(v: View)

    /**
     * The one and only [View.OnClickListener.onClick] method
     * is here throttling the clicks
     */
    final override fun onClick(v: View) {
        // Wall-clock time; if the clock moves back, the elapsed time is negative and the click is
        // accepted.
        val currentMillis = System.currentTimeMillis()
        val elapsedMillis = currentMillis - lastClickTime

        // Process the click only if
        //  * the click is the very first one
        //  * otherwise if the elapsed time is at least the defined debounce interval
        //  => ignore clicks in range (0, debounceIntervalMillis)
        val isValidClick = !(0 < elapsedMillis && elapsedMillis < debounceIntervalMillis)
        if (isValidClick) {
            // Only accepted clicks restart the window, so steady tapping passes one click per 500
            // ms.
            lastClickTime = currentMillis
            onDebouncedClick(v)
        }
    }
}
