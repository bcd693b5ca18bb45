/*
 * A ConstraintLayout whose background and side lines come from a ShapeHelper built from the same
 * attributes. Measure, layout and draw each pass through the helper. The helper supplies the
 * measure specs, learns the final bounds after layout and paints the side lines before the
 * children.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import shape.helper.ShapeHelper

open class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built during this class's property initialisation, after the ConstraintLayout constructor,
     * so a shape it sets replaces any background that the super constructor applied.
     */
    open val helper = ShapeHelper(context, this, attrs)

    /**
     * The helper paints before the children, so they draw above whatever it paints.
     */
    final override fun dispatchDraw(canvas: Canvas) {
        helper.draw(canvas)
        super.dispatchDraw(canvas)
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // After the children are placed, so the helper gets this layout's final bounds.
        helper.onLayout(changed, left, top, right, bottom)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // ConstraintLayout measures itself and its children with the specs the helper returns.
        val reWH = helper.onMeasure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(reWH[0], reWH[1])
    }
}
