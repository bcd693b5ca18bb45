/*
 * Debounced click listener that sends a click on its view to the policy activity's back-press
 * handling.
 */
package app.startup

import android.view.View
import ar.belvalix.browser.activity.PolicyActivity
import app.view.DebouncedClickListener

class BackPressListener(
    private val activity: PolicyActivity
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View) {
        activity.onBackPressed()
    }
}
