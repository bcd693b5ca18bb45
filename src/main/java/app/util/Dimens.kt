package app.util

import android.content.res.Resources

/** Converts dp to whole pixels with the display's density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
