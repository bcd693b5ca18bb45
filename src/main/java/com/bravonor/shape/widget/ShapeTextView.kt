/*
 * A text view that also passes measuring, layout, drawing, touch handling and enabled and selected
 * state to a ShapeTextHelper built from its attributes. Measuring asks the helper first and feeds
 * its two returned specs to the platform. Drawing, layout and touch call the platform first and
 * the helper after. The helper field stays null until the constructor body runs.
 */
package com.bravonor.shape.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import shape.helper.ShapeHelper
import shape.helper.ShapeTextHelper

open class ShapeTextView : AppCompatTextView {
    // Null while the super constructor runs, which may already call the setters below
    @JvmField
    var helper: ShapeTextHelper? = null

    /**
     * Non-null view of the helper, which throws if it is read before the constructor body has
     * assigned it.
     */
    val textHelper: ShapeTextHelper
        get() = helper!!

    /**
     * Returns the same object as textHelper, typed as the base helper. The function is open, so
     * subclasses can return another helper.
     */
    open fun getHelper(): ShapeHelper {
        return textHelper
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle): super(context, attrs, defStyleAttr) {
        helper = ShapeTextHelper(context, this, attrs)
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textHelper.onDraw()
    }

    final override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        textHelper.onLayout(changed, left, top, right, bottom)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = textHelper.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size[0], size[1])
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        textHelper.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * The helper learns the enabled value after super has applied it, but it learns the selected
     * value below before super does.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (helper != null) {
            helper!!.setEnabled(enabled)
        }
    }

    override fun setSelected(selected: Boolean) {
        if (helper != null) {
            helper!!.setSelected(selected)
        }
        super.setSelected(selected)
    }
}
