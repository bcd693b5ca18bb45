/*
 * Draws the image through a BitmapShader so it can be clipped to a circle, an oval or a rounded
 * rectangle, with an optional fill behind it and a stroked border on top. When the drawable
 * changes, updateBitmap builds a new bitmap and shader and marks the matrix as stale. onDraw then
 * rebuilds the shader matrix and viewRect for the current size and ScaleType, and paints fill,
 * image and border in that order. A private selected flag, set by touch or by setSelected, swaps
 * in the selected border width, border colour and colour filter. For a circle, onMeasure forces a
 * square unless both sizes are exact.
 */
package com.bravonor.shape.widget

import shape.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View.MeasureSpec
import android.widget.ImageView.ScaleType
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView
 *
 * ## 功能
 *   1. 形状：矩形、圆形或椭圆
 *   2. 圆角：统一圆角
 *   3. 边框：宽度、颜色
 *   4. 填充：背景色
 *   5. 触摸：效果（滤镜、边框变化、蒙版）
 */
open class ShapeImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    //#region 属性

    /** 原始 */
    private var bitmap: Bitmap? = null   // 要显示的图片
    /**
     * Null whenever bitmap is null; updateBitmap builds a new one for each new bitmap, and onDraw
     * sets its local matrix.
     */
    var shader: BitmapShader? = null    // 由图片生成的着色器
    /**
     * Created with the first bitmap and then reused; after that only its shader and colour filter
     * are replaced.
     */
    var imagePaint: Paint? = null       // 根据 着色器 进行绘制图片的画笔
    /**
     * Filter for the normal state, kept here rather than in ImageView; onDraw puts it on
     * imagePaint whenever the view is not selected.
     */
    private var colorFilter: ColorFilter? = null
    /**
     * Maps bitmap pixels to view coordinates for the shader; onDraw resets and rebuilds it only
     * when the size, ScaleType or shader has changed.
     */
    private var matrix = Matrix()

    /** 上次计算matrix时 ImageView 的宽/高 */
    var viewWidth = 0
    /**
     * Both start at 0, so the first draw with a bitmap always rebuilds the matrix, because onDraw
     * returns early for any size of 0 or less.
     */
    var viewHeight = 0
    /** ScaleType 计算matrix需要 */
    var lastScaleType: ScaleType? = null
    /** 着色器改变标志 用于onDraw中重新计算matrix */
    var shaderChanged: Boolean = false

    /** 是否跟随按压变化 */
    var touchSelectMode = true

    /** 选中状态 */
    private var selected = false

    /** 边框画笔 */
    lateinit var borderPaint: Paint
    /**
     * The area the scaled image covers, in view coordinates, or the whole view while there is no
     * image. onDraw sets it, and drawBorder uses whatever value it last held.
     */
    val viewRect = RectF()
    /**
     * Scratch rectangle that onDraw and drawBorder both refill before each use: viewRect inset by
     * half the stroke width.
     */
    var innerRect = RectF()

    /** 填充画笔 */
    lateinit var fillPaint: Paint


    // Attrs

    /**
     * 形状，绘制优先级：circle > oval > cornerRadius
     */
    var circle = false
        set(circle) {
            // requestLayout as well as invalidate, because onMeasure squares the size only when
            // circle is set.
            if (field != circle) {
                field = circle
                requestLayout()
                invalidate()
            }
        }
    /** 椭圆，设置为true时取消circle */
    var oval = false
        set(oval) {
            // Turning oval on also clears circle, which would otherwise win at draw time; turning
            // oval off leaves circle as it is. reDraw forces the layout pass even when field
            // already held the value.
            var reDraw = false
            if (oval && this.circle) {
                circle = false
                reDraw = true
            }
            if (field != oval || reDraw) {
                field = oval
                requestLayout()
                invalidate()
            }
        }
    /** 边框 */
    @Px
    var borderWidth = 0
        set(borderWidth) {
            // Only a redraw is needed, since onMeasure never reads the border width.
            if (field != borderWidth) {
                field = borderWidth
                invalidate()
            }
        }

    @ColorInt
    var borderColor = 0
        set(borderColor) {
            if (field != borderColor) {
                field = borderColor
                invalidate()
            }
        }

    /** 圆角 */
    @Px
    var cornerRadius = 0
        set(cornerRadius) {
            // Redraws only for the rounded-rectangle shape, the one draw path that reads
            // cornerRadius.
            if (field != cornerRadius) {
                field = cornerRadius
                if (!circle && !oval) {
                    invalidate()
                }
            }
        }

    /**
     * 属性
     *   1. [selectedBorderWidth]
     *   2. [selectedBorderColor]
     *   3. [selectedColorFilter]
     *   4. [selectedMaskColor]
     *
     * 选中状态
     */
    @Px
    var selectedBorderWidth = 0
        set(selectedBorderWidth) {
            // This width is used only while selected, so an unselected view needs no redraw.
            if (field != selectedBorderWidth) {
                field = selectedBorderWidth
                if (selected) {
                    invalidate()
                }
            }
        }

    @ColorInt
    var selectedBorderColor = 0
        set(selectedBorderColor) {
            if (field != selectedBorderColor) {
                field = selectedBorderColor
                if (selected) {
                    invalidate()
                }
            }
        }

    /**
     * Filter used while selected. It is built from selectedMaskColor or set directly with
     * setSelectedColorFilter; when it is null the image is drawn without a filter while selected.
     */
    private var selectedColorFilter: ColorFilter? = null

    /** 图层颜色 */
    @ColorInt
    var selectedMaskColor = 0
        set(selectedMaskColor) {
            // A zero (transparent) mask colour drops the filter instead of building a DARKEN
            // filter with it.
            if (field != selectedMaskColor) {
                field = selectedMaskColor
                selectedColorFilter =
                    if (field != 0) PorterDuffColorFilter(field, PorterDuff.Mode.DARKEN) else null
                if (selected) {
                    invalidate()
                }
            }
            field = selectedMaskColor
        }

    /**
     * 属性
     *   1. [backgroundColor]
     *
     * 填充色，图片绘制在其上
     */
    @ColorInt
    private var backgroundColor = Color.TRANSPARENT


    //#endregion


    init {
        // Both paints are created before any attribute setter or draw, since they are lateinit and
        // drawFill, drawBorder and setBackgroundColor use them.
        borderPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // 默认缩放方式, unless the layout gives one, which the base constructor has applied
        val scaleAttr = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.scaleType))
        if (!scaleAttr.hasValue(0)) scaleType = ScaleType.CENTER_CROP
        scaleAttr.recycle()

        // No default style attribute or style resource is passed, so the values come only from the
        // layout attributes, their style and the theme.
        val shapeAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.ShapeImageView,
            0,
            0
        )
        // Each setter call here redraws only if the value read differs from the field's default.
        borderWidth = shapeAttrs.getDimensionPixelSize(R.styleable.ShapeImageView_shape_strokeWidth, 0)
        borderColor = shapeAttrs.getColor(R.styleable.ShapeImageView_shape_strokeColor, Color.TRANSPARENT)
        // The selected width and colour default to the normal ones, so without these attributes a
        // press changes only the mask.
        selectedBorderWidth = shapeAttrs.getDimensionPixelSize(R.styleable.ShapeImageView_shape_selectedStrokeWidth, borderWidth)
        selectedBorderColor = shapeAttrs.getColor(R.styleable.ShapeImageView_shape_selectedStrokeColor, borderColor)
        selectedMaskColor = shapeAttrs.getColor(R.styleable.ShapeImageView_shape_selectedMaskColor, Color.TRANSPARENT)
        // Defaults to the current backgroundColor, which is transparent, and drawFill treats
        // transparent as no fill at all.
        backgroundColor = shapeAttrs.getColor(R.styleable.ShapeImageView_shape_fillColor, backgroundColor)
        fillPaint.color = backgroundColor
        if (selectedMaskColor != Color.TRANSPARENT) {
            selectedColorFilter = PorterDuffColorFilter(selectedMaskColor, PorterDuff.Mode.DARKEN)
        }
        touchSelectMode = shapeAttrs.getBoolean(R.styleable.ShapeImageView_shape_selectByTouch, true)
        // circle is read first. oval is read only when circle is false, and the radius only when
        // oval is false, so circle and oval are never both true here.
        circle = shapeAttrs.getBoolean(R.styleable.ShapeImageView_shape_roundAsCircle, false)
        if (!circle) {
            oval = shapeAttrs.getBoolean(R.styleable.ShapeImageView_shape_roundAsOval, false)
        }
        if (!oval) {
            cornerRadius = shapeAttrs.getDimensionPixelSize(R.styleable.ShapeImageView_shape_radius, 0)
        }
        shapeAttrs.recycle()
        // The base constructor set the layout's image before the fields above were initialised,
        // which reset them, so the bitmap is taken again.
        updateBitmap()
    }

    /**
     * Turns the current drawable into a bitmap. A BitmapDrawable gives its own bitmap, upscaled
     * when it is smaller than the minimum size; a ColorDrawable becomes a 2x2 bitmap; any other
     * drawable is drawn at its intrinsic size. Returns null when there is no drawable, the bitmap
     * has a zero side, or drawing throws.
     */
    private fun getBitmap(): Bitmap? {
        // 来自当前View获取图片 如：xml直接配置、ImageView.setImageResource(@drawable)
        val drawable = drawable ?: return null
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap ?: return null
            val bitmapWidth = bitmap.width.toFloat()
            val bitmapHeight = bitmap.height.toFloat()
            if (bitmapWidth == 0f || bitmapHeight == 0f) return null
            // 图片小于View最小宽高时放大图片
            val viewMinWidth = minimumWidth
            val viewMinHeight = minimumHeight
            // Example: a minimum width of 200 and a minimum height of 0 on a 100x50 bitmap give
            // scaleW 2 and scaleH 0. The larger value, 2, is applied to both axes, giving 200x100
            // and keeping the aspect ratio.
            val scaleW = viewMinWidth / bitmapWidth
            val scaleH = viewMinHeight / bitmapHeight
            if (scaleW > 1 || scaleH > 1) {
                val scale = if (scaleW >= scaleH) scaleW else scaleH
                val scaleMatrix = Matrix().apply {
                    postScale(scale, scale)
                }
                // A new Bitmap is created on each call, so updateBitmap treats it as changed every
                // time.
                return Bitmap.createBitmap(
                    bitmap,
                    0, 0, bitmapWidth.toInt(), bitmapHeight.toInt(),
                    scaleMatrix, false
                )
            }
            return bitmap
        } else {
            try {
                val bitmap: Bitmap = when (drawable) {
                    is ColorDrawable -> {
                        // A colour has no intrinsic size, so a 2x2 bitmap filled with it is enough
                        // for the shader to spread.
                        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                    }
                    else -> {
                        // An intrinsic size of 0 or -1 makes createBitmap throw; the catch below
                        // then returns null.
                        Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    }
                }
                val canvas = Canvas(bitmap)
                // 重置bounds，让canvas绘制完整的图像
                drawable.setBounds(
                    0, 0,
                    canvas.width, canvas.height
                )
                drawable.draw(canvas)
                return bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * 绘制填充色
     *
     * @param canvas 画布
     * @param borderWidth 边框宽度
     */
    final fun drawFill(canvas: Canvas, @Px borderWidth: Int) {
        // Transparent means no fill. The fill covers the whole view, not viewRect, so it also
        // shows around images that CENTER, CENTER_INSIDE or FIT types leave smaller. Only the
        // circle is inset by half the border: in a 100x80 view with a 4 px border the radius is 40
        // - 2 = 38.
        if (backgroundColor != Color.TRANSPARENT) {
            val radius = borderWidth / 2f
            // 圆形要根据边框线条粗细向内收缩
            when {
                circle -> {
                    canvas.drawCircle(
                        width / 2f,
                        height / 2f,
                        ((if (width > height) height else width) / 2 - radius),
                        fillPaint
                    )
                }
                !circle && oval -> {
                    canvas.drawOval(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                        fillPaint
                    )
                }
                else -> {
                    canvas.drawRoundRect(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                        cornerRadius.toFloat(),
                        cornerRadius.toFloat(),
                        fillPaint
                    )
                }
            }
        }
    }

    /**
     * 绘制边框
     *
     * @param canvas 画布
     * @param borderWidth 边框宽度
     */
    final fun drawBorder(canvas: Canvas, @Px borderWidth: Int) {
        // A width of 0 or less draws nothing, and 0 is the default when no stroke attribute is
        // set.
        if (borderWidth <= 0) {
            return
        }
        val strokeWidth = borderWidth.toFloat()
        // A stroke is centred on its path, so the path is moved in by half the width to keep the
        // whole stroke inside viewRect. For example, width 6 over viewRect 0..100 gives innerRect
        // 3..97.
        val radius = strokeWidth / 2

        // Only the colour is chosen by state here; callers pass in the width already picked for
        // the current state.
        borderPaint.color = if (selected) selectedBorderColor else borderColor
        borderPaint.strokeWidth = strokeWidth
        // 这里要根据边框线条粗细向内收缩
        when {
            circle -> {
                canvas.drawCircle(
                    viewRect.centerX(),
                    viewRect.centerY(),
                    ((if (viewRect.width() > viewRect.height()) viewRect.height() else viewRect.width()) / 2 - radius),
                    borderPaint
                )
            }
            else -> {
                innerRect.left = viewRect.left + radius
                innerRect.top = viewRect.top + radius
                innerRect.right = viewRect.right - radius
                innerRect.bottom = viewRect.bottom - radius
                when {
                    oval -> {
                        canvas.drawOval(
                            innerRect,
                            borderPaint
                        )
                    }
                    else -> {
                        canvas.drawRoundRect(
                            innerRect,
                            cornerRadius.toFloat(),
                            cornerRadius.toFloat(),
                            borderPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * 更新 图片
     */
    final fun updateBitmap() {
        // 图片未变化时不处理
        val bitmap = getBitmap()
        // Compares by reference: the same Bitmap object from an unchanged BitmapDrawable is
        // skipped, while any newly created bitmap rebuilds the shader.
        if (bitmap != this.bitmap) {
            this.bitmap = bitmap
            if (this.bitmap == null) {
                // A redraw is enough here, since onDraw then draws only the fill and the border.
                shader = null
                invalidate()
            } else {
                // 下次绘制时重新计算matrix
                shaderChanged = true
                // 将Bitmap变成着色器
                shader = BitmapShader(this.bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                // 图片画笔
                if (imagePaint == null) {
                    imagePaint = Paint().apply {
                        isAntiAlias = true
                    }
                }
                imagePaint?.shader = shader
                // requestLayout because, without exact specs, a circle measures itself from the
                // bitmap size.
                requestLayout()
                invalidate()
            }
        }
    }

    //#region 【D】 重写基类

    final override fun onDraw(canvas: Canvas) {
        // 宽高为0时不绘制
        val contentLeft = 0
        val contentTop = 0
        val contentRight = width
        val contentBottom = height
        val contentWidth = contentRight - contentLeft
        val contentHeight = contentBottom - contentTop
        // Returns before any matrix work, so viewWidth and viewHeight are never set from an empty
        // size.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return
        }

        val bitmap = bitmap
        val shader = shader
        val imagePaint = imagePaint
        // viewRect is reset to the whole view, so with no image the border goes around the full
        // view.
        if (bitmap == null || shader == null) {
            // 没有图片时只绘制背景和边框
            viewRect.set(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat())
            drawFill(canvas, if (selected) selectedBorderWidth else borderWidth)
            drawBorder(canvas, if (selected) selectedBorderWidth else borderWidth)
            return
        } else {
            // 大小、ScaleType或着色器变化时重新计算matrix
            if (viewWidth != contentWidth || viewHeight != contentHeight || lastScaleType != scaleType || shaderChanged == true) {
                viewWidth = contentWidth
                viewHeight = contentHeight
                lastScaleType = scaleType
                matrix.reset()
                shaderChanged = false

                val bitmapWidth = bitmap.width.toFloat()
                val bitmapHeight = bitmap.height.toFloat()
                val actualScale: ScaleType? = scaleType
                if (actualScale === ScaleType.MATRIX) {
                    // Copies imageMatrix as it is at this rebuild; a later change to imageMatrix
                    // alone does not start another rebuild.
                    matrix.set(imageMatrix)
                    viewRect.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
                } else if (actualScale === ScaleType.CENTER) {
                    // 居中不缩放，显示区域限制在View内
                    val left = (viewWidth - bitmapWidth) / 2.toFloat()
                    val top = (viewHeight - bitmapHeight).toFloat() / 2.toFloat()
                    matrix.postTranslate(left, top)
                    // viewRect is the translated bitmap clipped to the view: a 300x300 bitmap in a
                    // 100x100 view gives left -100 and viewRect 0..100, while a 50x50 bitmap gives
                    // 25..75.
                    val matrixLeft = if (0f < left) left else 0f
                    val matrixTop = if (0f < top) top else 0f
                    var matrixRight = left + bitmapWidth
                    matrixRight = if (matrixRight > viewWidth.toFloat()) viewWidth.toFloat() else matrixRight
                    var matrixBottom = top + bitmapHeight
                    matrixBottom = if (matrixBottom > viewHeight.toFloat()) viewHeight.toFloat() else matrixBottom
                    viewRect.set(matrixLeft, matrixTop, matrixRight, matrixBottom)
                } else if (actualScale === ScaleType.CENTER_CROP) {
                    //Center crop无论在横向和纵向，均尽量填充整个ImageView，
                    //保持原图的长宽比，裁减比较长的那一头。
                    val scaleX = viewWidth / bitmapWidth
                    val scaleY = viewHeight / bitmapHeight
                    // The larger ratio covers both axes. A 100x100 view with a 200x100 bitmap
                    // gives scale 1, left -(200-100)/2 = -50 and top 0, so 50 px are cut from each
                    // side.
                    val scale = if (scaleX < scaleY) scaleY else scaleX
                    matrix.setScale(scale, scale)
                    val left = -(bitmapWidth * scale - viewWidth) / 2
                    val top = -(bitmapHeight * scale - viewHeight) / 2
                    matrix.postTranslate(left, top)
                    viewRect.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
                } else if (actualScale === ScaleType.CENTER_INSIDE) {
                    val scaleX = viewWidth / bitmapWidth
                    val scaleY = viewHeight / bitmapHeight
                    // Scales down only when the bitmap is larger than the view on either axis.
                    // Example: 200x50 in 100x100 gives scale 0.5, an image of 100x25, left 0 and
                    // top 37.5.
                    if (scaleX < 1.0f || scaleY < 1.0f) {
                        val scale = if (scaleX <= scaleY) scaleX else scaleY
                        matrix.setScale(scale, scale)
                        val scaleBitmapWidth = bitmapWidth * scale// 缩放后
                        val scaleBitmapHeight = bitmapHeight * scale
                        val left = (viewWidth - scaleBitmapWidth) / 2
                        val top = (viewHeight - scaleBitmapHeight) / 2
                        matrix.postTranslate(left, top)
                        viewRect.set(left, top, left + scaleBitmapWidth, top + scaleBitmapHeight)
                    } else {
                        // viewWidth>=width&&viewHeight>=height
                        val left = (viewWidth.toFloat() - bitmapWidth) / 2.toFloat()
                        val top = (viewHeight.toFloat() - bitmapHeight) / 2.toFloat()
                        matrix.postTranslate(left, top)
                        viewRect.set(left, top, left + bitmapWidth, top + bitmapHeight)
                    }
                } else if (actualScale === ScaleType.FIT_XY) {
                    // Separate scales for each axis stretch the bitmap to fill the view exactly,
                    // without keeping its aspect ratio.
                    matrix.setScale(viewWidth / bitmapWidth, viewHeight / bitmapHeight)
                    viewRect.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
                } else {
                    // The remaining types fit the whole bitmap using the smaller ratio; the when
                    // below then places it at the start, centre or end.
                    val scaleX = viewWidth / bitmapWidth
                    val scaleY = viewHeight / bitmapHeight
                    val scale = if (scaleX > scaleY) scaleY else scaleX
                    matrix.setScale(scale, scale)
                    when (actualScale) {
                        // FIT_START gets no translation, so the scaled image stays at the
                        // top-left.
                        ScaleType.FIT_START -> viewRect.set(
                            0f, 0f,
                            bitmapWidth * scale, scale * bitmapHeight
                        )
                        ScaleType.FIT_CENTER -> {
                            val left = (viewWidth - bitmapWidth * scale) / 2.toFloat()
                            val top = (viewHeight - scale * bitmapHeight).toFloat() / 2.toFloat()
                            matrix.postTranslate(left, top)
                            viewRect.set(
                                left, top, left + bitmapWidth * scale,
                                top + scale * bitmapHeight
                            )
                        }
                        else -> {
                            // FIT_END, or any other value that reaches here, is aligned to the
                            // bottom-right corner.
                            val left = (viewWidth - bitmapWidth * scale).toFloat()
                            val top = (viewHeight - scale * bitmapHeight).toFloat()
                            matrix.postTranslate(left, top)
                            viewRect.set(
                                left, top, left + bitmapWidth * scale,
                                top + scale * bitmapHeight
                            )
                        }
                    }
                }

                // 这里必须每次都设置
                shader.setLocalMatrix(matrix)
                // The paint gets the same shader object again after its local matrix has changed.
                imagePaint?.shader = shader
            }
        }

        val centerX: Float
        val centerY: Float
        // Border width for the current state, used for the fill inset, the image inset and the
        // border itself so all three line up.
        val selectedBorderWidth = if (selected) selectedBorderWidth else borderWidth

        // 背景+边框用图层堆叠
        drawFill(canvas, selectedBorderWidth)

        // Half the stroke. The image edge falls on the border's centre line, so the stroke covers
        // that edge and no image shows outside the border.
        val realBorderWidth = 1.0f * selectedBorderWidth / 2
        if (imagePaint != null) {
            // 选中状态可能变化，每次都更新滤镜
            imagePaint.colorFilter = if (selected) selectedColorFilter else colorFilter
            when {
                circle -> {
                    centerX = viewRect.centerX()
                    centerY = viewRect.centerY()
                    // Example: a 100x80 viewRect with a 4 px border gives an image radius of
                    // min(50, 40) - 2 = 38.
                    val realWidth = viewRect.width() / 2
                    val realHeight = viewRect.height() / 2
                    // 半径 = 显示区域较短边的一半 - 边框线条粗细的一半
                    canvas.drawCircle(
                        centerX,
                        centerY,
                        ((if (realWidth > realHeight) realHeight else realWidth) - realBorderWidth),
                        imagePaint
                    )
                }
                else -> {
                    // 根据边框线条粗细向内收缩
                    innerRect.left = viewRect.left + realBorderWidth
                    innerRect.top = viewRect.top + realBorderWidth
                    innerRect.right = viewRect.right - realBorderWidth
                    innerRect.bottom = viewRect.bottom - realBorderWidth
                    when {
                        oval -> canvas.drawOval(innerRect, imagePaint)
                        else -> canvas.drawRoundRect(
                            innerRect,
                            cornerRadius.toFloat(),
                            cornerRadius.toFloat(),
                            imagePaint
                        )
                    }
                }
            }
        }

        // 边框绘制
        drawBorder(canvas, selectedBorderWidth)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var wSize = MeasureSpec.getSize(widthMeasureSpec)
        var hSize = MeasureSpec.getSize(heightMeasureSpec)
        when {
            // Exact sizes on both axes are kept even for a circle, so the view can be non-square
            // while the circle uses the shorter side.
            wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY -> {
                setMeasuredDimension(wSize, hSize)
            }
            // 圆形需要将宽高修正为相同值
            circle -> {
                // 优先级 宽 > 高
                when {
                    // When only one axis is exact, its size is used for both sides; width is
                    // checked first.
                    wMode == MeasureSpec.EXACTLY -> setMeasuredDimension(wSize, wSize)
                    hMode == MeasureSpec.EXACTLY -> setMeasuredDimension(hSize, hSize)
                    else -> {
                        val bitmap = bitmap
                        if (bitmap == null) {
                            // With no bitmap and no exact size, a circle measures to 0x0.
                            setMeasuredDimension(0, 0)
                        } else {
                            // 取图片大小与可用大小中较小的边
                            wSize = Math.min(bitmap.width, wSize)
                            hSize = Math.min(bitmap.height, hSize)
                            wSize = Math.min(wSize, hSize)
                            hSize = wSize
                            setMeasuredDimension(wSize, hSize)
                        }
                    }
                }
            }
            else -> {
                // Non-circle shapes, and circles whose sizes are both exact, are handled above or
                // measured as a plain ImageView.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // 不可点击时取消选中状态
        if (!isClickable) {
            // A non-clickable view is set to unselected on every event, which clears a press that
            // began while it was still clickable.
            setSelected(false)
            return super.onTouchEvent(event)
        }
        // 未开启触摸选中时不处理
        if (!touchSelectMode) {
            return super.onTouchEvent(event)
        }
        // DOWN selects, and UP, CANCEL, OUTSIDE or SCROLL deselect. super still receives every
        // event, so click handling goes on.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> setSelected(true)

            // 状态停止 单击松开 | 取消 | 外部 | 滚动
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_SCROLL ->
                setSelected(false)
        }

        return super.onTouchEvent(event)
    }

    //#endregion

    //#region 【D】 public

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // fillPaint gets the colour too, so drawFill paints it inside the shape, on top of the
        // plain view background set by super.
        backgroundColor = color
        fillPaint.color = color
        invalidate()
    }

    /**
     * @see colorFilter
     * @see imagePaint
     */
    override fun setColorFilter(cf: ColorFilter) {
        // super is not called; the filter reaches the image through imagePaint in onDraw. A redraw
        // is needed only while unselected, since the selected filter is used otherwise.
        if (colorFilter === cf) return
        colorFilter = cf
        if (!selected) {
            invalidate()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // updateBitmap must run after super, so that getBitmap reads the new drawable.
        super.setImageDrawable(drawable)
        updateBitmap()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        updateBitmap()
    }

    //#endregion

    /**
     * 设置选中状态颜色滤镜
     *
     * @param cf 滤镜
     */
    fun setSelectedColorFilter(cf: ColorFilter) {
        // Same as setColorFilter but for the selected state, so it redraws only while selected.
        if (selectedColorFilter === cf) return
        selectedColorFilter = cf
        if (selected) {
            invalidate()
        }
    }

    override fun setSelected(selected: Boolean) {
        // Kept in a private field without calling super, so only this class's drawing reacts to
        // it; isSelected reads the same field.
        if (this.selected != selected) {
            this.selected = selected
            invalidate()
        }
    }

    final override fun isSelected(): Boolean = selected

    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        // Passing true throws IllegalArgumentException; false is accepted and does nothing.
        require(!adjustViewBounds) {
            "不支持adjustViewBounds"
        }
    }

    fun setTouchSelectModeEnabled(touchSelectMode: Boolean) {
        // Same as assigning touchSelectMode; onTouchEvent reads it afresh for each event.
        this.touchSelectMode = touchSelectMode
    }

}
