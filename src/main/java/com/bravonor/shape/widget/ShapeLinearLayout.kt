/*
 * A LinearLayout whose ShapeHelper draws before the children, so the shape lies beneath them.
 * Measuring uses the two specs the helper returns, and the helper receives the layout bounds after
 * LinearLayout has placed its children.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import shape.helper.ShapeHelper

open class ShapeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    open val helper = ShapeHelper(context, this, attrs)

    final override fun dispatchDraw(canvas: Canvas) {
        // 先绘制形状，再绘制子View
        helper.draw(canvas)
        super.dispatchDraw(canvas)
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        helper.onLayout(changed, left, top, right, bottom)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // reWH holds the width and height specs, in that order, passed on to LinearLayout.
        val reWH = helper.onMeasure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(reWH[0], reWH[1])
    }

}
