/*
 * Click handler that changes a StepperView's count by one: mode 0 adds one and mode 1 subtracts
 * one.
 */
package com.briraren.app.ui.view

import android.view.View

class StepperClickListener(
    private val stepper: StepperView,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                stepper.setCount(stepper.count + 1)
            }
            1 -> {
                stepper.setCount(stepper.count - 1)
            }
            else -> {
                // Any other mode value adds one, the same as mode 0.
                stepper.setCount(stepper.count + 1)
            }
        }
    }

}
