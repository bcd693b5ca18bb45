/*
 * Provides a shaped button; it differs from ShapeTextView only in its default style attribute,
 * AppCompat's buttonStyle, and in its accessibility class name.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.appcompat.R

/**
 * A ShapeTextView styled as the theme's button (clickable, focusable, centred text, minimum size),
 * so it takes the same shape and text colour attributes. A shape attribute replaces the button
 * style's background.
 */
open class ShapeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : ShapeTextView(context, attrs, defStyleAttr) {

    /**
     * Accessibility services announce it as a button, as they do an AppCompatButton.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
