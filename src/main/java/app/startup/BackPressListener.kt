package app.startup

import android.view.View
import android.widget.ImageView
import ar.belvalix.browser.activity.PolicyActivity
import app.view.DebouncedClickListener

class BackPressListener(
    private val activity: PolicyActivity
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View) {
        // Throws ClassCastException if this listener is set on anything but an ImageView.
        view as ImageView
        activity.onBackPressed()
    }
}
