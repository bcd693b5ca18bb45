/*
 * Turns ShapeView attributes, read once at construction, into drawables and keeps them in step
 * with the view's size. The constructor reads the fill and outline colours into a
 * StateListDrawable and the side lines into a BorderDrawable, then installs them as the
 * background. After that, the owning widget forwards its onLayout, measure and draw calls.
 * onLayout is the only later change to the drawables: it sets circle radii and the bounds of the
 * painted lines. The enabled and selected setters only record state.
 */
package shape.helper

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import shape.R
import shape.drawable.BorderDrawable

/**
 * Gives a view the shape described by its ShapeView attributes: a fill, an outline and rounded
 * corners, each with its own colours for the pressed, checked, selected and disabled states, and
 * straight lines along single sides (a [BorderDrawable]).
 *
 * The shape is one GradientDrawable per state in a StateListDrawable, set as the view's background,
 * so it follows the view's drawable state by itself. The background is left alone when no fill or
 * outline attribute is given. The side lines are a layer of the background, except in a ViewGroup:
 * there the widget hands its canvas to [draw] or [dispatchDraw] before drawing the children, and the
 * lines are painted then, over the background and the group's own drawing, under the children.
 */
open class ShapeHelper(context: Context, protected val view: View, attrs: AttributeSet?) {

  /**
   * Null when no fill or outline attribute is given. Otherwise it is the view's background, alone
   * or as the first layer.
   */
  private var shapeDrawable: StateListDrawable? = null

  /**
   * Null when no side has both a positive width and a non-zero colour.
   */
  private var borderDrawable: BorderDrawable? = null

  /**
   * Every state's shape, so that geometry set after construction (the circle radius) reaches all.
   */
  private val shapes = ArrayList<GradientDrawable>()

  /**
   * True when the side lines are painted by [draw] instead of being a background layer.
   */
  private val paintsBorder = view is ViewGroup

  /**
   * Set by readShape when roundAsCircle is true; onLayout then gives every shape a corner radius
   * of half the shorter side.
   */
  private var circle = false

  /**
   * The last states handed to [setEnabled] and [setSelected]. The widgets call some setters before
   * super and some after, so these hold the new state even while the view still shows the old one.
   * They start from the view, since the super constructor may already have run its setters before
   * the helper existed.
   */
  protected var lastEnabled: Boolean = view.isEnabled
  protected var lastSelected: Boolean = view.isSelected

  init {
    // No default style attribute or resource is passed, so no widget style supplies ShapeView
    // values.
    val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView, 0, 0)
    try {
      readShape(a)
      readBorder(a)
    } finally {
      a.recycle()
    }
    // The shape goes first, below the side lines, so the lines draw over the fill and the outline.
    val layers = ArrayList<Drawable>(2)
    shapeDrawable?.let { layers.add(it) }
    val border = borderDrawable
    if (border != null && !paintsBorder) {
      layers.add(border)
    }
    when (layers.size) {
      // With no layers, whatever background the super constructor set stays.
      0 -> Unit
      // A single drawable is set directly, without a one-layer LayerDrawable.
      1 -> view.background = layers[0]
      else -> view.background = LayerDrawable(layers.toTypedArray())
    }
  }

  private fun readShape(a: TypedArray) {
    // Each colour is null when not given, so a state falls back to fill or stroke only where it
    // has no value of its own.
    val fill = a.colorOrNull(R.styleable.ShapeView_shape_fillColor)
    val pressedFill = a.colorOrNull(R.styleable.ShapeView_shape_pressedFillColor)
    val selectedFill = a.colorOrNull(R.styleable.ShapeView_shape_selectedFillColor)
    val disabledFill = a.colorOrNull(R.styleable.ShapeView_shape_disabledFillColor)
    val checkedFill = a.colorOrNull(R.styleable.ShapeView_shape_checkedFillColor)

    // The stroke width defaults to 0, which later means no outline even when a colour is given.
    val strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0)
    // Defaults to the normal width, so an unset selected width never adds a selected state by
    // itself.
    val selectedStrokeWidth =
      a.getDimensionPixelSize(R.styleable.ShapeView_shape_selectedStrokeWidth, strokeWidth)
    val stroke = a.colorOrNull(R.styleable.ShapeView_shape_strokeColor)
    val pressedStroke = a.colorOrNull(R.styleable.ShapeView_shape_pressedStrokeColor)
    val selectedStroke = a.colorOrNull(R.styleable.ShapeView_shape_selectedStrokeColor)
    val disabledStroke = a.colorOrNull(R.styleable.ShapeView_shape_disabledStrokeColor)
    val checkedStroke = a.colorOrNull(R.styleable.ShapeView_shape_checkedStrokeColor)

    val anyColor = listOf(
      fill, pressedFill, selectedFill, disabledFill, checkedFill,
      stroke, pressedStroke, selectedStroke, disabledStroke, checkedStroke
    ).any { it != null }
    // Widths or radii alone would draw nothing, so they do not replace the background.
    if (!anyColor) {
      return
    }

    // Circle wins over oval, and both win over the radii, as in ShapeImageView.
    circle = a.getBoolean(R.styleable.ShapeView_shape_roundAsCircle, false)
    val oval = !circle && a.getBoolean(R.styleable.ShapeView_shape_roundAsOval, false)
    // radius is the default for every corner that has no value of its own.
    val radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0f)
    val cornerIndices = intArrayOf(
      R.styleable.ShapeView_shape_topLeftRadius,
      R.styleable.ShapeView_shape_topRightRadius,
      R.styleable.ShapeView_shape_bottomRightRadius,
      R.styleable.ShapeView_shape_bottomLeftRadius
    )
    // GradientDrawable takes an x and a y radius per corner, clockwise from the top left.
    val radii = if (cornerIndices.any { a.hasValue(it) }) {
      // Index it / 2 repeats each corner value for x and y; e.g. radius 8 with only topLeftRadius
      // 16 gives [16,16,8,8,8,8,8,8].
      FloatArray(8) { a.getDimension(cornerIndices[it / 2], radius) }
    } else {
      null
    }

    // A local builder used for every state; registering each result in shapes lets onLayout reach
    // them all.
    fun shape(fillColor: Int?, strokeColor: Int?, width: Int): GradientDrawable {
      val d = GradientDrawable()
      d.setShape(if (oval) GradientDrawable.OVAL else GradientDrawable.RECTANGLE)
      // A state with only stroke colours still gets a transparent fill, so whatever is behind
      // shows through.
      d.setColor(fillColor ?: Color.TRANSPARENT)
      // Both a colour and a positive width are needed; width 0 leaves the shape without an
      // outline.
      if (strokeColor != null && width > 0) {
        d.setStroke(width, strokeColor)
      }
      // Circle radii wait for onLayout, and an oval ignores corner radii, so only rectangles get
      // radii now.
      if (!circle && !oval) {
        if (radii != null) d.setCornerRadii(radii) else d.setCornerRadius(radius)
      }
      shapes.add(d)
      return d
    }

    // The first matching entry wins: disabled, then pressed, checked, selected, and the normal
    // shape last. A state without any value of its own is left out and shows the normal shape.
    val list = StateListDrawable()
    if (disabledFill != null || disabledStroke != null) {
      // Disabled is checked first, so a disabled view shows this shape even when it is pressed or
      // selected.
      list.addState(
        intArrayOf(-android.R.attr.state_enabled),
        shape(disabledFill ?: fill, disabledStroke ?: stroke, strokeWidth)
      )
    }
    if (pressedFill != null || pressedStroke != null) {
      list.addState(
        intArrayOf(android.R.attr.state_pressed),
        shape(pressedFill ?: fill, pressedStroke ?: stroke, strokeWidth)
      )
    }
    if (checkedFill != null || checkedStroke != null) {
      list.addState(
        intArrayOf(android.R.attr.state_checked),
        shape(checkedFill ?: fill, checkedStroke ?: stroke, strokeWidth)
      )
    }
    // A changed selected width alone is enough to add this state, using the normal colours.
    if (selectedFill != null || selectedStroke != null || selectedStrokeWidth != strokeWidth) {
      list.addState(
        intArrayOf(android.R.attr.state_selected),
        shape(selectedFill ?: fill, selectedStroke ?: stroke, selectedStrokeWidth)
      )
    }
    // The empty state set matches any state, so it must stay last, or it would hide every entry
    // after it.
    list.addState(intArrayOf(), shape(fill, stroke, strokeWidth))
    shapeDrawable = list
  }

  private fun readBorder(a: TypedArray) {
    // width and color are the defaults for each side's own width and colour.
    val width = a.getDimensionPixelSize(R.styleable.ShapeView_shape_borderWidth, 0)
    // The default colour 0 is fully transparent, and a side with colour 0 never counts as shown.
    val color = a.getColor(R.styleable.ShapeView_shape_borderColor, 0)
    val border = BorderDrawable()
    border.leftWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_leftBorderWidth, width)
    border.topWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_topBorderWidth, width)
    border.rightWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_rightBorderWidth, width)
    border.bottomWidth =
      a.getDimensionPixelSize(R.styleable.ShapeView_shape_bottomBorderWidth, width)
    border.leftColor = a.getColor(R.styleable.ShapeView_shape_leftBorderColor, color)
    border.topColor = a.getColor(R.styleable.ShapeView_shape_topBorderColor, color)
    border.rightColor = a.getColor(R.styleable.ShapeView_shape_rightBorderColor, color)
    border.bottomColor = a.getColor(R.styleable.ShapeView_shape_bottomBorderColor, color)
    // Same test as BorderDrawable.draw: a side shows only with a colour and a positive width.
    val shows = (border.leftWidth > 0 && border.leftColor != 0) ||
      (border.topWidth > 0 && border.topColor != 0) ||
      (border.rightWidth > 0 && border.rightColor != 0) ||
      (border.bottomWidth > 0 && border.bottomColor != 0)
    // With no visible side the drawable is dropped, so draw and onLayout skip it.
    if (shows) {
      borderDrawable = border
    }
  }

  /**
   * Called after the view has laid itself out. A circle's radius is half the shorter side, so it is
   * set here for every state; with unequal sides the shape is a pill. The painted side lines are
   * sized to the view.
   */
  open fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    // Width and height in pixels from the layout edges; e.g. 120 by 48 gives a circle radius of
    // 24.
    val width = right - left
    val height = bottom - top
    if (circle) {
      // Float division keeps odd sizes exact, e.g. a shorter side of 47 gives 23.5.
      val radius = Math.min(width, height) / 2f
      for (shape in shapes) {
        shape.setCornerRadius(radius)
      }
    }
    if (paintsBorder) {
      // The origin is 0,0 because draw translates the canvas to the view's own top-left first.
      borderDrawable?.setBounds(0, 0, width, height)
    }
  }

  /**
   * Returns the specs the view measures with: index 0 the width spec, index 1 the height spec. No
   * attribute changes the size, so they are the given ones.
   */
  open fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IntArray {
    // Returned unchanged; ShapeConstraintLayout passes these straight to super.onMeasure.
    return intArrayOf(widthMeasureSpec, heightMeasureSpec)
  }

  /**
   * The same as [measure], under the name some widgets call.
   */
  open fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): IntArray {
    return measure(widthMeasureSpec, heightMeasureSpec)
  }

  /**
   * Paints the side lines of a ViewGroup. The widgets call this before drawing their children, so
   * the children cover the lines. Views that are not ViewGroups carry the lines in their background
   * and paint nothing here.
   */
  open fun draw(canvas: Canvas) {
    if (!paintsBorder) {
      return
    }
    val border = borderDrawable ?: return
    // The canvas is in content coordinates while children are drawn; the lines stay on the view's
    // edges, like the background, whatever the scroll.
    val count = canvas.save()
    canvas.translate(view.scrollX.toFloat(), view.scrollY.toFloat())
    border.draw(canvas)
    // restoreToCount undoes the translation before the children are drawn on the same canvas.
    canvas.restoreToCount(count)
  }

  /**
   * The same as [draw], under the name some widgets call.
   */
  open fun dispatchDraw(canvas: Canvas) {
    draw(canvas)
  }

  /**
   * ShapeTextView and ShapeRadioButton call this after super.setEnabled. The shape itself follows
   * the view's drawable state; the helper records the state.
   */
  open fun setEnabled(enabled: Boolean) {
    lastEnabled = enabled
  }

  /**
   * ShapeTextView and ShapeRadioButton call this before super.setSelected, so the view does not
   * show the new state yet; the helper records it.
   */
  open fun setSelected(selected: Boolean) {
    lastSelected = selected
  }

  /**
   * The colour at [index], or null when the attribute is not given.
   */
  protected fun TypedArray.colorOrNull(index: Int): Int? =
    if (hasValue(index)) getColor(index, 0) else null
}
