/*
 * A ConstraintLayout Layer that passes measuring and layout through a ShapeHelper. The two values
 * the helper returns replace the measure specs, and the helper receives the layout bounds after
 * Layer has laid out.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.helper.widget.Layer
import shape.helper.ShapeHelper

class ShapeLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Layer(context, attrs, defStyleAttr) {

    val helper = ShapeHelper(context, this, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        helper.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // reWH[0] and reWH[1] are passed on as the width and height specs.
        val reWH = helper.onMeasure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(reWH[0], reWH[1])
    }

}
