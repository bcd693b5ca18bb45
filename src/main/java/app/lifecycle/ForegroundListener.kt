package app.lifecycle

interface ForegroundListener {
    /** The app came back to the foreground (never called for the first launch). */
    fun onForeground()

    /** The last started activity of the app stopped. */
    fun onBackground()
}
