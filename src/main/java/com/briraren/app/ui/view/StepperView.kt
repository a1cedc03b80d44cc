/*
 * A horizontal stepper built entirely in code: a "-" button, a centred count and a "+" button,
 * separated by 1dp dividers. setCount is the single path that changes the value. It clamps the
 * value to maxValue, updates the text, enables or disables each button, recolours every cell and
 * then notifies the listener. Taps go through addOne and removeOne, which call setCount and then
 * send a separate added or removed event. Changing maxValue re-runs setCount on the current count,
 * so the buttons follow the new limit.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.briraren.app.core.util.AndroidUtil
import com.virtuo.customer.R
import logging.recordNonFatal

class StepperView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {

    companion object {
        // The default value of the counter
        const val DEFAULT_COUNT = 0
    }

    // The maximum value the count can have
    @set:JvmName("applyMaxValue")
    var maxValue: Int = Int.MAX_VALUE
        set(value) {
            field = value
            // Re-applying the current count clamps it and refreshes the buttons. With count 4,
            // setting the maximum to 2 stores 2 and disables "+". Raising the limit again lets
            // setCount re-enable "+".
            setCount(count)
        }

    // The current value (set through setCount, which refreshes the buttons)
    @set:JvmName("storeCount")
    var count: Int = 0
        /**
         * Written only through setCount, so it matches the shown text and button states. The
         * private setter is JVM-named storeCount so that it cannot clash with setCount(Int).
         */
        private set

    private val textPrimaryColor: Int
    private val textDisabledColor: Int

    private val borderColor: Int
    private val offWhiteColor: Int

    private lateinit var startButton: MaterialButton
    private lateinit var endButton: MaterialButton
    private lateinit var countTextView: AppCompatTextView

    private lateinit var startDivider: View
    private lateinit var endDivider: View

    /**
     * Groups the views so they can be styled together. buttonsAndText includes the count text, so
     * background and text colours cover all three cells.
     */
    private lateinit var buttons: Array<MaterialButton>
    private lateinit var buttonsAndText: Array<TextView>
    private lateinit var dividers: Array<View>

    @set:JvmName("applyListener")
    var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setMaxValue(value: Int) {
        maxValue = value
    }

    init {
        textPrimaryColor = ContextCompat.getColor(context, R.color.phoenix_cta_text_primary)
        textDisabledColor = ContextCompat.getColor(context, R.color.phoenix_cta_text_disabled)
        borderColor = ContextCompat.getColor(context, R.color.phoenix_cta_background_border_primary)
        offWhiteColor = ContextCompat.getColor(context, R.color.phoenix_offwhite)

        orientation = HORIZONTAL

        // Width 0 with weight 1 gives the two buttons and the text cell equal shares of the width
        // left after the two dividers.
        val buttonLayoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        val dividerLayoutParams = LayoutParams(AndroidUtil.dpToPx(1).toInt(), LayoutParams.MATCH_PARENT).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.mtrl_btn_inset)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.mtrl_btn_inset)
        }

        startButton = MaterialButton(context).apply {
            text = "-"

            // Left corners are rounded at 15dp and right corners are square (cut of size 0); the
            // end button mirrors this, so the row reads as one pill. toInt() drops any fractional
            // pixel.
            shapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setTopLeftCorner(RoundedCornerTreatment())
                .setTopLeftCornerSize(AndroidUtil.dpToPx(15).toInt().toFloat())
                .setBottomLeftCorner(RoundedCornerTreatment())
                .setBottomLeftCornerSize(AndroidUtil.dpToPx(15).toInt().toFloat())
                .setTopRightCorner(CutCornerTreatment())
                .setTopRightCornerSize(0f)
                .setBottomRightCorner(CutCornerTreatment())
                .setBottomRightCornerSize(0f)
                .build()
        }

        endButton = MaterialButton(context).apply {
            text = "+"

            shapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setTopLeftCorner(CutCornerTreatment())
                .setTopLeftCornerSize(0f)
                .setBottomLeftCorner(CutCornerTreatment())
                .setBottomLeftCornerSize(0f)
                .setTopRightCorner(RoundedCornerTreatment())
                .setTopRightCornerSize(AndroidUtil.dpToPx(15).toInt().toFloat())
                .setBottomRightCorner(RoundedCornerTreatment())
                .setBottomRightCornerSize(AndroidUtil.dpToPx(15).toInt().toFloat())
                .build()
        }

        countTextView = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
        }

        startDivider = View(context)
        endDivider = View(context)

        buttons = arrayOf(startButton, endButton)
        buttonsAndText = arrayOf(countTextView, startButton, endButton)
        dividers = arrayOf(startDivider, endDivider)

        buttons.forEach {
            it.layoutParams = buttonLayoutParams
            it.elevation = 0f
            // With elevation 0 and no state list animator, the buttons have no raised shadow on
            // press and sit flat beside the dividers.
            it.stateListAnimator = null
            it.setPadding(0, 0, 0, 0)
        }
        countTextView.layoutParams = LayoutParams(buttonLayoutParams).apply {
            // The text view gets the same vertical margins as the dividers.
            topMargin = dividerLayoutParams.topMargin
            bottomMargin = dividerLayoutParams.bottomMargin
        }
        buttonsAndText.forEach {
            // This runs before setCount, so the colours set there override any colour that comes
            // from the text appearance.
            it.setTextAppearance(R.style.TextAppearance_Catalina_Stepper)
        }
        dividers.forEach {
            it.layoutParams = dividerLayoutParams
        }

        // Runs during construction, when listener is still null, so no callback fires. It sets the
        // initial text, enabled states and colours.
        setCount(DEFAULT_COUNT)

        // The order of addView calls gives the left-to-right order: "-", divider, count, divider,
        // "+".
        addView(startButton)
        addView(startDivider)
        addView(countTextView)
        addView(endDivider)
        addView(endButton)
    }

    fun setCount(newValue: Int) {
        // Example: with maxValue 5, setCount(7) records a non-fatal and stores 5.
        val newValue = if (newValue > maxValue) {
            recordNonFatal("New value $newValue is higher than max value $maxValue!")
            maxValue
        } else {
            newValue
        }
        count = newValue

        countTextView.text = newValue.toString()

        // At zero, "-" loses its click listener and is disabled, and all cells take the muted
        // colours. Any other value gets the active colours and enables both buttons.
        if (newValue == 0) {
            // Disable the start button
            startButton.setOnClickListener(null)
            startButton.isEnabled = false

            // Enable the end button
            endButton.setOnClickListener { addOne() }
            endButton.isEnabled = true

            // Set color accordingly
            buttonsAndText.forEach {
                it.setBackgroundColor(textDisabledColor)
                it.setTextColor(offWhiteColor)
            }
            dividers.forEach {
                it.setBackgroundResource(R.color.phoenix_separator)
            }
        } else {
            // Enable the start button
            startButton.setOnClickListener { removeOne() }
            startButton.isEnabled = true

            // Enable the end button
            endButton.setOnClickListener { addOne() }
            endButton.isEnabled = true

            // Set color accordingly
            buttonsAndText.forEach {
                it.setBackgroundColor(borderColor)
                it.setTextColor(textPrimaryColor)
            }
            dividers.forEach {
                it.setBackgroundResource(R.color.phoenix_grey)
            }
        }

        // Checked after the branch above, so it overrides the "+" enabling done there. With
        // maxValue 0 and count 0, both buttons end up disabled.
        if (newValue == maxValue) {
            // Disable the end button
            endButton.setOnClickListener(null)
            endButton.isEnabled = false
        }

        // Fires on every call, including when the value is unchanged or was clamped.
        listener?.onCountChanged(this, newValue)
    }

    /** A tap on "+": one more, then the listener hears of the added value. */
    private fun addOne(isAccessibility: Boolean = false) {
        // The listener is given count after setCount, so it sees the clamped value, not count + 1.
        setCount(count + 1)
        listener?.onValueAdded(count, isAccessibility)
    }

    /** A tap on "-": one less, then the listener hears of the removed value. */
    private fun removeOne(isAccessibility: Boolean = false) {
        setCount(count - 1)
        listener?.onValueRemoved(count, isAccessibility)
    }

    /** What a screen hears from the stepper; it implements the events it needs. */
    interface Listener {
        /** Each time the count is set (taps, setCount, a new maximum). */
        fun onCountChanged(stepperView: StepperView, count: Int) {}

        /** After a tap on "+", with the new count. */
        fun onValueAdded(v: Int, isAccessibility: Boolean) {}

        /** After a tap on "-", with the new count. */
        fun onValueRemoved(v: Int, isAccessibility: Boolean) {}
    }
}
