/*
 * A radio button that hands its measuring, layout, drawing, touch handling and checked, enabled
 * and selected state to a CompoundShapeHelper built from the same attributes. Measuring asks the
 * helper first, and the two specs it returns replace the incoming ones before the platform
 * measures. Drawing, layout and touch run the platform step first and then the helper. Touch still
 * returns the platform's result. The final overrides keep subclasses from skipping these helper
 * calls.
 */
package com.bravonor.shape.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatRadioButton
import shape.helper.CompoundShapeHelper
import shape.helper.ShapeHelper

open class ShapeRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle
) :
    AppCompatRadioButton(context, attrs, defStyleAttr) {
    // Null while the super constructor runs, which may already call the setters below
    @JvmField
    var compoundHelper: CompoundShapeHelper? = null
    /**
     * Exposes the same compound helper under its base type. Like compoundShapeHelper, it throws if
     * it is read before init has run.
     */
    open val helper: ShapeHelper
        get() = compoundShapeHelper

    open val compoundShapeHelper: CompoundShapeHelper
        get() = compoundHelper!!

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        compoundShapeHelper.onDraw()
    }

    final override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        compoundShapeHelper.onLayout(changed, left, top, right, bottom)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The returned sizes are used as measure specs: index 0 for width and index 1 for height.
        val size = compoundShapeHelper.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size[0], size[1])
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        compoundShapeHelper.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * The helper gets the new checked value before the platform applies it. setSelected keeps the
     * same order, but setEnabled tells the helper only after super.
     */
    override fun setChecked(checked: Boolean) {
        if (this.compoundHelper != null) {
            compoundHelper!!.setChecked(checked)
        }
        super.setChecked(checked)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (this.compoundHelper != null) {
            compoundHelper!!.setEnabled(enabled)
        }
    }

    override fun setSelected(selected: Boolean) {
        if (this.compoundHelper != null) {
            compoundHelper!!.setSelected(selected)
        }
        super.setSelected(selected)
    }

    /**
     * Runs after the super constructor, so any setter called during that constructor sees a null
     * helper and only updates the platform state.
     */
    init {
        compoundHelper = CompoundShapeHelper(context, this, attrs)
    }
}
