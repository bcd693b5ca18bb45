/*
 * Gives static access to the running App instance and its application context, and logs caught
 * errors under one tag.
 */
package util

import android.content.Context
import android.util.Log
import ar.belvalix.browser.app.App

/**
 * The one place that hands out the running App and its context, and reports errors that the
 * callers catch and do not rethrow.
 */
object AppContextHolder {

    /**
     * Read from App.instance on every access; nothing is cached here.
     */
    val app: App
        get() = App.instance

    val appContext: Context
        get() = App.instance.applicationContext

    @JvmStatic
    val context: Context
        get() = appContext

    fun logError(throwable: Throwable) {
        // Logs at error level with the stack trace; reportError only forwards to this method.
        Log.e("RedError", throwable.message, throwable)
    }

    @JvmStatic
    fun reportError(throwable: Throwable) = logError(throwable)
}

/** The application context, for code that reads it as a plain value. */
val appContext: Context
    get() = AppContextHolder.appContext
