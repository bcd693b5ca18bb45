package app.lifecycle

import android.app.Application
import android.content.Context

object ProcessUtils {
    /** True in the process named after the package, the one the launcher starts. */
    fun isMainProcess(context: Context): Boolean = Application.getProcessName() == context.packageName
}
