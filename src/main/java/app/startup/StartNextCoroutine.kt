/*
 * Leaves the start screen: opens MainActivity only when this activity is its task's root, then
 * finishes it either way.
 */
package app.startup

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.activity.StartActivity

suspend fun startNextCoroutine(activity: StartActivity) {
    if (activity.isTaskRoot) {
        val context: Context = activity
        val bundle = bundleOf()
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtras(bundle)
        // The context is the activity itself, so the new-task flag is never added.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    activity.finish()
}
