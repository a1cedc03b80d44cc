/*
 * Draws an image cropped to an oval, with an optional fill behind it and a stroked border on top.
 * On every draw, the oval is inset by half the stroke width, the canvas is clipped to it, and the
 * fill and image are drawn inside the clip. The clip is then removed and the border is drawn over
 * the full oval. The setters only change the two paints, so new values show on the next draw.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.briraren.app.R.styleable
import com.briraren.app.core.util.VLog

open class RoundImageView(
  context: Context,
  attributes: AttributeSet?
) : AppCompatImageView(context, attributes) {
  private val borderPaint = Paint()
  private val backgroundPaint = Paint()
  private val clipPath = Path()
  private val ovalBounds = RectF()

  init {
    val typedArray = context.obtainStyledAttributes(
      attributes, com.briraren.app.R.styleable.RoundImageView, 0, 0
    )
    // The attribute is read as a whole number and converted with displayMetrics as dip: the
    // default 2 at a density of 3 gives a 6 px stroke.
    var strokeWidth = 2
    if (typedArray != null) {
      strokeWidth = typedArray.getInt(styleable.RoundImageView_roundStrokeWidth, strokeWidth)
      typedArray.recycle()
    }

    scaleType = ImageView.ScaleType.CENTER_CROP

    borderPaint.apply {
      isAntiAlias = true
      style = Paint.Style.STROKE
      // Calls the open setter, so a subclass override runs here, before that subclass's own
      // initialisers.
      this@RoundImageView.setStrokeWidth(
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          strokeWidth.toFloat(),
          resources.displayMetrics
        )
      )
      color = ContextCompat.getColor(context, android.R.color.white)
    }

    backgroundPaint.apply {
      isAntiAlias = true
      style = Paint.Style.FILL
      color = Color.TRANSPARENT
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
  }

  final override fun draw(canvas: Canvas) {
    val width = width
    val height = height
    val strokeWidth = borderPaint.strokeWidth
    val halfStrokeWidth = strokeWidth / 2f
    // The shared path is reset on each draw; addOval appends, so without the reset ovals would
    // pile up across frames.
    val clipPath = clipPath.apply { reset() }
    // Inset by half the stroke so the centred stroke ends at the view's edge: a 100 by 100 view
    // with a 6 px stroke gets the oval 3,3 to 97,97.
    val rect = ovalBounds
      .apply { set(halfStrokeWidth,
        halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth) }
    clipPath.addOval(rect, Path.Direction.CW)
    val count = canvas.save()
    canvas.clipPath(clipPath)
    if (backgroundPaint.color != Color.TRANSPARENT) {
      canvas.drawOval(rect, backgroundPaint)
    }
    // Exceptions from the image draw are logged, so restoreToCount still runs and the save stack
    // stays balanced.
    try {
      super.draw(canvas)
    } catch (e: Exception) {
      VLog.error(e)
    }
    // The clip is removed before the border is drawn, because the outer half of the stroke lies
    // outside the clip oval.
    canvas.restoreToCount(count)
    canvas.drawOval(rect, borderPaint)
  }

  open fun setStrokeWidth(strokeWidth: Float) {
    borderPaint.strokeWidth = strokeWidth
  }

  open fun setBorderColor(strokeColor: Int) {
    borderPaint.color = strokeColor
  }

  open fun setRoundBackgroundColor(fillColor: Int) {
    backgroundPaint.color = fillColor
  }
}
