/*
 * A plain view that measures through a ShapeHelper built from its attributes and reports each
 * layout pass to it after the platform's. The helper's two measure results become the width and
 * height specs that the platform measures with.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import shape.helper.ShapeHelper

open class ShapeView : View {

    val helper: ShapeHelper

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors end here, so the helper is created once.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        helper = ShapeHelper(context, this, attrs)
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
