/*
 * Reports progress as a whole percentage to one optional listener each time setProgress runs.
 */
package ar.belvalix.browser.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal ProgressBar that tells its listener, on every change, how far it is as a
 * percentage of its max.
 */
class ClipProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    fun interface OnProgressChangeListener {
        fun onProgressChanged(percent: Int)
    }

    /**
     * Only one listener is held; setting another one, or null, replaces it.
     */
    private var listener: OnProgressChangeListener? = null

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        this.listener = listener
    }

    /**
     * The percent uses integer division: progress 30 of max 200 gives 3000 / 200 = 15. A max of 0
     * reports 0 rather than dividing by zero.
     */
    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The super constructor sets the progress before this class's fields exist.
        listener?.onProgressChanged(if (max > 0) getProgress() * 100 / max else 0)
    }
}
