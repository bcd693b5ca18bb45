/*
 * Builds a text view's per-state text colours from its layout attributes and keeps a record of its
 * enabled, selected and checked states. The constructor reads the attributes once. The widget then
 * calls onTouchEvent before handling each touch, setChecked when its check changes, and onDraw
 * after drawing, which is when the recorded states are taken from the view. Touch selection
 * therefore goes by the enabled and selected values as of the last draw.
 */
package shape.helper

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import shape.R

/**
 * The shape of [ShapeHelper] plus what the text widgets add: text colours per state from the
 * ShapeTextView attributes, and selection while touched (shape_selectByTouch).
 *
 * The text colours are set on the TextView as one ColorStateList, so like the shape they follow the
 * view's drawable state. The view's own colours are kept when no text colour attribute is given.
 */
open class ShapeTextHelper(context: Context, view: TextView, attrs: AttributeSet?) :
  ShapeHelper(context, view, attrs) {

  /**
   * The last state handed to [setChecked]. ShapeRadioButton calls setChecked before super, so this
   * is the new state while the view may still report the old one.
   */
  private var checked = false

  /**
   * Whether the view counts as checked. A plain TextView has no checked state of its own, so this
   * is the state last handed to [setChecked]; CompoundShapeHelper reads the button instead.
   */
  open val isChecked: Boolean
    get() = checked

  /**
   * Set once in init from shape_selectByTouch, false when absent; onTouchEvent returns at once
   * unless it is true.
   */
  private val selectByTouch: Boolean

  /**
   * The selection the view had when the finger went down, given back when it is lifted.
   */
  private var selectedBeforeTouch = false

  init {
    val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView, 0, 0)
    selectByTouch = a.getBoolean(R.styleable.ShapeTextView_shape_selectByTouch, false)
    try {
      val normal = a.colorOrNull(R.styleable.ShapeTextView_shape_textColor)
      val pressed = a.colorOrNull(R.styleable.ShapeTextView_shape_pressedTextColor)
      val selected = a.colorOrNull(R.styleable.ShapeTextView_shape_selectedTextColor)
      val disabled = a.colorOrNull(R.styleable.ShapeTextView_shape_disabledTextColor)
      val checkedColor = a.colorOrNull(R.styleable.ShapeTextView_shape_checkedTextColor)
      // The text colour is replaced only when at least one of the five attributes is given;
      // otherwise setTextColor is not called here.
      if (normal != null || pressed != null || selected != null || disabled != null ||
        checkedColor != null
      ) {
        // Without a normal colour of its own the view keeps the one its style gave it.
        val base = normal ?: view.textColors.defaultColor
        // Room for the four state colours plus the fallback.
        val states = ArrayList<IntArray>(5)
        val colors = ArrayList<Int>(5)
        // Same order as the shape: disabled, pressed, checked, selected, then the normal colour.
        if (disabled != null) {
          // A ColorStateList takes the colour of the first entry whose states all match, so this
          // order settles overlaps: a disabled view that is also pressed shows the disabled
          // colour. A pressed, checked view shows the pressed one. The minus sign makes this entry
          // match when the view is not enabled.
          states.add(intArrayOf(-android.R.attr.state_enabled))
          colors.add(disabled)
        }
        if (pressed != null) {
          states.add(intArrayOf(android.R.attr.state_pressed))
          colors.add(pressed)
        }
        if (checkedColor != null) {
          states.add(intArrayOf(android.R.attr.state_checked))
          colors.add(checkedColor)
        }
        if (selected != null) {
          states.add(intArrayOf(android.R.attr.state_selected))
          colors.add(selected)
        }
        // An empty state set matches every state, so it has to come last; any entry after it would
        // never be reached.
        states.add(intArrayOf())
        colors.add(base)
        view.setTextColor(ColorStateList(states.toTypedArray(), colors.toIntArray()))
      }
    } finally {
      // Recycled in finally, so the array is given back even when reading a colour throws.
      a.recycle()
    }
  }

  /**
   * Called by the widgets after the view has drawn, when every setter has reached the view. The
   * helper takes its record of the states from the view then, so a change that did not pass through
   * its setters is picked up too.
   */
  open fun onDraw() {
    // In this class isChecked returns checked, so the last assignment leaves it unchanged; it only
    // takes a new value where a subclass overrides isChecked.
    lastEnabled = view.isEnabled
    lastSelected = view.isSelected
    checked = isChecked
  }

  /**
   * Called before the view handles the event. With shape_selectByTouch the view is selected while
   * a finger is down on it, and gets back its earlier selection when the finger is lifted or the
   * gesture is cancelled. A disabled view is left alone.
   */
  open fun onTouchEvent(event: MotionEvent) {
    // This is the enabled state recorded at the last draw; a view disabled since then still reacts
    // until it draws again.
    if (!selectByTouch || !lastEnabled) {
      return
    }
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Saved before selecting so that lifting restores it: a view that was selected stays
        // selected after the touch, and one that was not goes back to unselected.
        selectedBeforeTouch = lastSelected
        view.isSelected = true
      }
      // Moves and other actions change nothing, so the view stays selected while the finger slides
      // off until UP or CANCEL arrives.
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.isSelected = selectedBeforeTouch
    }
  }

  /**
   * Records the checked state. On a compound button the shape and the text colour follow it through
   * the button's drawable state.
   */
  open fun setChecked(checked: Boolean) {
    this.checked = checked
  }
}
