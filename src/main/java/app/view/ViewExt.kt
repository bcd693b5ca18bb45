/*
 * View helpers. hideKeyboard closes the soft keyboard through window insets on API 30 and up, or
 * through InputMethodManager below that. setDebouncedClickListener wraps a listener so a click
 * less than 500 ms after the last accepted one is dropped.
 */
package app.view

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager

@Suppress("DEPRECATION")
public fun View.hideKeyboard() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // With no controller, nothing is hidden.
        windowInsetsController?.hide(WindowInsets.Type.ime())
    } else {
        try {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        } catch (e: Exception) {
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
public inline fun View.setDebouncedClickListener(listener: View.OnClickListener) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            listener.onClick(v)
        }
    })
}
