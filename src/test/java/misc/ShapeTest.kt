/*
 * Builds shape widgets from hand-made attribute sets and checks what their drawing reflects: fill
 * and text colours per view state, corner radii, single-side border lines and circular outlines.
 * Canvas subclasses that record drawLine or drawCircle calls take the place of rendering. Each
 * view is laid out first so its size is known when it draws. Colours are tiny ARGB values such as
 * "#00000001", which read back as the ints 1, 2, 3 and so on.
 */
package misc

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView.ScaleType
import com.bravonor.shape.widget.ShapeButton
import com.bravonor.shape.widget.ShapeConstraintLayout
import com.bravonor.shape.widget.ShapeRadioButton
import com.bravonor.shape.widget.ShapeImageView
import com.bravonor.shape.widget.ShapeView
import com.reddui.pick.browser.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The shape widgets built from XML attributes: what their ShapeHelper draws in each state. */
@RunWith(RobolectricTestRunner::class)
class ShapeTest {
    @get:Rule
    val host = AppHost()
    /**
     * Wraps the app in AppTheme so theme attributes resolve when the widgets are built.
     */
    private val ctx = ContextThemeWrapper(host.app, R.style.AppTheme)

    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * current picks the drawable for the view's present state, and the default of its colour list
     * is the fill being shown.
     */
    private val View.fill get() = (background.current as GradientDrawable).color!!.defaultColor

    /**
     * A single event at (1, 1), inside the view.
     */
    private fun touch(v: View, action: Int) = v.onTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))

    @Test
    fun textWidgetsFollowTheirStates() {
        val button = ShapeButton(ctx, attrs(
            R.attr.shape_fillColor to "#00000001", R.attr.shape_pressedFillColor to "#00000002",
            R.attr.shape_selectedFillColor to "#00000003", R.attr.shape_disabledFillColor to "#00000004",
            R.attr.shape_textColor to "#00000011", R.attr.shape_disabledTextColor to "#00000014",
            R.attr.shape_radius to "4px", R.attr.shape_topLeftRadius to "9px", R.attr.shape_selectByTouch to "true"))
        assertEquals(listOf(1, 0x11), listOf(button.fill, button.currentTextColor))
        // Corner pairs run top-left, top-right, bottom-right, bottom-left; topLeftRadius 9
        // replaces the shared 4 only in the first pair.
        assertEquals(listOf(9f, 9f, 4f, 4f, 4f, 4f, 4f, 4f), (button.background.current as GradientDrawable).cornerRadii!!.toList())
        // With selectByTouch, pressing selects the view, and while both pressed and selected the
        // pressed fill 2 is shown.
        touch(button, MotionEvent.ACTION_DOWN)
        assertEquals(listOf(true, 2), listOf(button.isSelected, button.fill))
        touch(button, MotionEvent.ACTION_UP)
        button.isPressed = false
        assertEquals(listOf(false, 1), listOf(button.isSelected, button.fill))
        button.isSelected = true
        assertEquals(3, button.fill)
        button.isSelected = false
        button.isEnabled = false
        assertEquals(listOf(4, 0x14), listOf(button.fill, button.currentTextColor))
        // A disabled button ignores the touch: it is not selected and keeps fill 4.
        touch(button, MotionEvent.ACTION_DOWN)
        assertEquals(listOf(false, 4), listOf(button.isSelected, button.fill))

        val radio = ShapeRadioButton(ctx, attrs(R.attr.shape_fillColor to "#00000001", R.attr.shape_checkedFillColor to "#00000005",
            R.attr.shape_checkedTextColor to "#00000015"))
        radio.isChecked = true
        assertEquals(listOf(5, 0x15), listOf(radio.fill, radio.currentTextColor))
    }

    @Test
    fun sideLinesAndCircles() {
        val lines = mutableListOf<String>()
        val canvas = object : Canvas() {
            override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, p: Paint) { lines += "$x0 $y0 $x1 $y1 ${p.strokeWidth}" }
        }
        val plain = ColorDrawable(1)
        val layout = ShapeConstraintLayout(ctx, attrs(R.attr.shape_borderColor to "#ff0000", R.attr.shape_bottomBorderWidth to "2px",
            R.attr.shape_radius to "8px")).apply { background = plain }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 100, 40)
        layout.draw(canvas)
        // A background set in code is kept as it is; the border is drawn on top of it.
        assertSame(plain, layout.background)
        // The 2 px bottom line is centred half its width inside the edge: y = 40 − 2 / 2 = 39,
        // across the full 100 px.
        assertEquals(listOf("0.0 39.0 100.0 39.0 2.0"), lines)

        val view = ShapeView(ctx, attrs(R.attr.shape_fillColor to "#00000001", R.attr.shape_roundAsCircle to "true",
            R.attr.shape_borderWidth to "3px", R.attr.shape_leftBorderColor to "#00ff00"))
        view.layout(0, 0, 100, 40)
        lines.clear()
        view.draw(canvas)
        // Only the left side has a colour, so one line is drawn, at x = 3 / 2 = 1.5, from top to
        // bottom.
        assertEquals(listOf("1.5 0.0 1.5 40.0 3.0"), lines)
        // roundAsCircle sets the radius to half the shorter side: 40 / 2 = 20.
        assertEquals(20f, ((view.background as LayerDrawable).getDrawable(0).current as GradientDrawable).cornerRadius)
    }

    @Test
    fun imageViewReadsItsAttributesByIndex() {
        val circles = mutableListOf<String>()
        val canvas = object : Canvas() {
            // Circles with a shader are the image itself; only plain stroke circles are recorded.
            override fun drawCircle(x: Float, y: Float, r: Float, p: Paint) { if (p.shader == null) circles += "$r ${p.color}" }
        }
        val image = ShapeImageView(ctx, attrs(R.attr.shape_roundAsCircle to "true", R.attr.shape_strokeWidth to "4px",
            R.attr.shape_strokeColor to "#00000001", R.attr.shape_selectedStrokeColor to "#00000002"))
        image.setImageDrawable(ColorDrawable(Color.RED))
        image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST))
        // Height may be up to 500 yet comes out 100, matching the exact width.
        assertEquals(listOf(100, 100), listOf(image.measuredWidth, image.measuredHeight))
        image.layout(0, 0, 100, 100)
        image.draw(canvas)
        image.isSelected = true
        image.draw(canvas)
        // The stroke radius is inset by half the stroke: 100 / 2 − 4 / 2 = 48; selecting switches
        // colour 1 to colour 2.
        assertEquals(listOf("48.0 1", "48.0 2"), circles)
    }

    @Test
    fun imageViewKeepsItsLayoutImageAndScaleTypeAndShapesAnEmptyView() {
        val circles = mutableListOf<String>()
        val canvas = object : Canvas() {
            override fun drawCircle(x: Float, y: Float, r: Float, p: Paint) { circles += "$x $y $r ${if (p.shader != null) "image" else p.color}" }
        }
        val image = ShapeImageView(ctx, attrs(android.R.attr.src to "#ff0000", android.R.attr.scaleType to "fitXY",
            R.attr.shape_roundAsCircle to "true"))
        assertEquals(ScaleType.FIT_XY, image.scaleType)
        image.layout(0, 0, 100, 100)
        image.draw(canvas)
        // With no stroke set, the image alone fills the circle at radius 50 through a shader, and
        // the scaleType attribute is kept.
        assertEquals(listOf("50.0 50.0 50.0 image"), circles)

        circles.clear()
        val empty = ShapeImageView(ctx, attrs(R.attr.shape_roundAsCircle to "true", R.attr.shape_strokeWidth to "4px",
            R.attr.shape_strokeColor to "#00000001"))
        empty.setBackgroundColor(3)
        empty.layout(0, 0, 100, 100)
        empty.draw(canvas)
        // With no image, background colour 3 is drawn as a circle of the stroke radius 48, then
        // the stroke in colour 1 on top.
        assertEquals(listOf("50.0 50.0 48.0 3", "50.0 50.0 48.0 1"), circles)
    }
}
