/*
 * Draws a horizontal row of 16 marker bars that shows a 0 to 100 progress value. The bar at the
 * progress position is tallest, its neighbours are medium height and fade out, and bars past it
 * are dimmed. onMeasure spreads the spare width as inset dividers between bars. The tint depends
 * on the mode and the enabled state, and the direction, set from an XML attribute or setDirection,
 * chooses which end the count starts from. Each setter stores its value and then re-runs
 * updateMarkers and/or updateTints, so setters can be called in any order.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.briraren.app.R.styleable
import com.virtuo.customer.R

class KeyGaugeView(context: Context, set: AttributeSet?) : LinearLayout(context, set, 0, 0) {
    val greenTint = context.getColorStateList(R.color.phoenix_green)
    val coralTint = context.getColorStateList(R.color.phoenix_coral)
    /**
     * Writing this field directly does not repaint the bars; setMode also calls updateTints.
     */
    var normalMode = true
    val markerWidth = resources.getDimensionPixelSize(R.dimen.n2_dp)
    private val markerHeight = resources.getDimensionPixelSize(R.dimen.n6_dp)
    private val mediumHeight = resources.getDimensionPixelSize(R.dimen.n8_dp)
    private val tallHeight = resources.getDimensionPixelSize(R.dimen.ten_dip)
    /**
     * Half the gap between two bars, recomputed in onMeasure; it is 0 until the first measure.
     */
    private var segmentWidth = 0

    /**
     * Alpha steps by distance from the active bar: full at and just before it, then 0.8, then 0.5,
     * and 0.25 for bars further on.
     */
    private val activeAlpha = 1.0f
    private val neighborAlpha = 0.8f
    private val farAlpha = 0.5f
    private val dimAlpha = 0.25f
    /**
     * This one drawable is reused as the divider, wrapped in an InsetDrawable.
     */
    private val background = resources.getDrawable(R.drawable.bg_empty_shape, null)
    private var normalDirection = true
    private var progress = 100

    init {
        orientation = LinearLayout.HORIZONTAL

        showDividers = SHOW_DIVIDER_MIDDLE

        // This count must match the markers value in onMeasure, which spreads the width over
        // exactly this many bars.
        repeat(16) {
            val bar = View(context).apply {
                layoutParams = LayoutParams(markerWidth, markerHeight).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                setBackgroundResource(R.drawable.bg_gauge_marker)
            }
            addView(bar)
        }

        // A gauge direction of 0 (also the default) means normal direction. Any other value
        // reverses it.
        context.obtainStyledAttributes(set, com.briraren.app.R.styleable.KeyGaugeView, 0, 0).run {
            normalDirection = getInt(styleable.KeyGaugeView_gaugeDirection, 0) == 0
            recycle()
        }

        // Direction is read before updateMarkers runs, so the first layout already uses the XML
        // direction.
        updateDividers()
        updateTints()
        updateMarkers()
    }

    /**
     * Insets the shared drawable by segmentWidth and requests a layout, because a new divider size
     * changes the spacing between bars.
     */
    fun updateDividers() {
        background.setBounds(
            segmentWidth,
            background.bounds.top,
            background.bounds.right,
            background.bounds.bottom
        )

        dividerDrawable = InsetDrawable(background, segmentWidth)
        requestLayout()
    }

    fun updateTints() {
        // A disabled gauge is always green, whatever the mode.
        children.forEach { bar ->
            bar.backgroundTintList = if (normalMode || !isEnabled) greenTint else coralTint
        }
    }

    fun updateMarkers() {
        // Disabled: every bar is short and dim, and progress is ignored.
        if (!isEnabled) {
            children.forEach { bar ->
                bar.alpha = dimAlpha
                (bar.layoutParams as LayoutParams).apply {
                    height = markerHeight
                    bar.layoutParams = this
                }
            }
            return
        }

        // The active bar index runs from 0 to 15 and is truncated: 100 gives 15, 50 gives 7 and 0
        // gives 0. A value of 120 gives 18, so no bar matches and all are short at full alpha. A
        // value of -50 gives -7, so all are dimmed.
        val active = ((progress.toFloat()/100) * 15).toInt()
        // When reversed, index 0 is the rightmost bar, so progress fills from the right.
        val gauges = children.toList().let { if (!normalDirection) it.asReversed() else it }
        gauges.forEachIndexed { index, view ->
            when (index) {
                active -> {
                    view.alpha = activeAlpha
                    (view.layoutParams as LayoutParams).apply {
                        height = tallHeight
                        view.layoutParams = this
                    }
                }
                active - 1 -> {
                    view.alpha = activeAlpha
                    (view.layoutParams as LayoutParams).apply {
                        height = mediumHeight
                        view.layoutParams = this
                    }
                }
                active + 1 -> {
                    view.alpha = neighborAlpha
                    (view.layoutParams as LayoutParams).apply {
                        height = mediumHeight
                        view.layoutParams = this
                    }
                }
                active + 2 -> {
                    view.alpha = farAlpha
                    (view.layoutParams as LayoutParams).apply {
                        height = markerHeight
                        view.layoutParams = this
                    }
                }
                else -> {
                    // Bars beyond active+2 are dimmed, and bars before active-1 count as already
                    // filled, so they stay at full alpha at the short height.
                    if (index > active+2) {
                        view.alpha = dimAlpha
                        (view.layoutParams as LayoutParams).apply {
                            height = markerHeight
                            view.layoutParams = this
                        }
                    }
                    else {
                        view.alpha = activeAlpha
                        (view.layoutParams as LayoutParams).apply {
                            height = markerHeight
                            view.layoutParams = this
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val markers = 16
        val dividers = markers - 1
        val markersWidth = markerWidth * markers
        // The free width is shared by both sides of every divider
        val spacerWidth = (width - markersWidth) / (dividers * 2)
        // updateDividers requests a new layout, so running it only on a change stops measuring
        // from repeating forever.
        if (spacerWidth != segmentWidth) {
            segmentWidth = spacerWidth
            updateDividers()
        }
    }

    fun setDirection(normal: Boolean) {
        normalDirection = normal
        updateMarkers()
    }

    /**
     * Enabled state affects both alpha/height and tint, so both are refreshed.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateMarkers()
        updateTints()
    }

    fun setMode(normal: Boolean) {
        normalMode = normal
        updateTints()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        updateMarkers()
    }
}
