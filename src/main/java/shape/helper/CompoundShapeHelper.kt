/*
 * Adds a checked state, taken from the wrapped button, to the text shape helper.
 */
package shape.helper

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

class CompoundShapeHelper(context: Context, view: CompoundButton, attrs: AttributeSet?) : ShapeTextHelper(context, view, attrs) {
  /**
   * Reads as false when the stored view is not a CompoundButton.
   */
  override val isChecked: Boolean
    get() = (view as? CompoundButton)?.isChecked ?: false
}
