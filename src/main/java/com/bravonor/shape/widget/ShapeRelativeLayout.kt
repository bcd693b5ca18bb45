/*
 * A RelativeLayout that routes drawing, layout and measuring through a ShapeHelper created from
 * its attributes. The helper draws on the canvas before the children are drawn, and it gets each
 * layout pass after the platform's. Its measure result supplies the specs the platform measures
 * with.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import shape.helper.ShapeHelper

open class ShapeRelativeLayout : RelativeLayout {
    val helper: ShapeHelper

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The other constructors chain here, so the helper is set exactly once, after the super
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        helper = ShapeHelper(context, this, attrs)
    }

    final override fun dispatchDraw(canvas: Canvas) {
        helper.dispatchDraw(canvas)
        super.dispatchDraw(canvas)
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        helper.onLayout(changed, left, top, right, bottom)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = helper.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size[0], size[1])
    }
}
