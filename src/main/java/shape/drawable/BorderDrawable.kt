/*
 * Draws up to four straight border lines, one per side, each with its own width and color, across
 * the drawable's size. A side is drawn only when its color is nonzero and its width is positive.
 * One paint is restyled for each side, so the color filter covers every line.
 */
package shape.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class BorderDrawable : Drawable() {
  var width = 0
  var height = 0
  var topWidth = 0
  var bottomWidth = 0
  var rightWidth = 0
  var leftWidth = 0

  /**
   * Created on first use by PaintFactory and then reused for every side.
   */
  val paint: Paint by lazy(PaintFactory)

  var topColor = 0
  var rightColor = 0
  var bottomColor = 0
  var leftColor = 0

  override fun draw(canvas: Canvas) {
    if (leftColor != 0 && leftWidth > 0) {
      paint.color = leftColor
      paint.strokeWidth = leftWidth.toFloat()
      // A stroke is centered on its line, so drawing at half the width puts the whole stroke
      // inside the edge. For example, leftWidth 4 gives x = 2, and the stroke covers 0 to 4.
      val x = leftWidth.toFloat() / 2f
      canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
    if (rightColor != 0 && rightWidth > 0) {
      paint.color = rightColor
      paint.strokeWidth = rightWidth.toFloat()
      // Mirrors the left side from the far edge. For example, width 100 and rightWidth 6 give x =
      // 97, and the stroke covers 94 to 100.
      val x = width - rightWidth.toFloat() / 2f
      canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
    if (topColor != 0 && topWidth > 0) {
      paint.color = topColor
      paint.strokeWidth = topWidth.toFloat()
      val y = topWidth.toFloat() / 2f
      canvas.drawLine(0f, y, width.toFloat(), y, paint)
    }
    if (bottomColor != 0 && bottomWidth > 0) {
      paint.color = bottomColor
      paint.strokeWidth = bottomWidth.toFloat()
      val y = height - bottomWidth.toFloat() / 2f
      canvas.drawLine(0f, y, width.toFloat(), y, paint)
    }
  }

  /**
   * Keeps only the size. The lines are drawn from 0 to width and from 0 to height in canvas
   * coordinates.
   */
  override fun onBoundsChange(bounds: Rect) {
    width = bounds.width()
    height = bounds.height()
    invalidateSelf()
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(filter: ColorFilter?) {
    paint.colorFilter = filter
    invalidateSelf()
  }

  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }

  private object PaintFactory : () -> Paint {
    override fun invoke(): Paint {
      val paint = Paint(Paint.ANTI_ALIAS_FLAG)
      paint.style = Paint.Style.FILL
      paint.isAntiAlias = true
      return paint
    }
  }
}
