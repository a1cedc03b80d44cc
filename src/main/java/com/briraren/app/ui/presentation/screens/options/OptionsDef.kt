/*
 * Declares the contracts that tie the options view, presenter and data provider together: the view
 * receives stepper count changes, and the presenter handles screen tracking, mileage changes and
 * closing.
 */
package com.briraren.app.ui.presentation.screens.options

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.ui.view.StepperView

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base

interface OptionsDef {

    interface IView : Base.IView, MakeBookingChildIView {
        fun onCountChanged(stepperView: StepperView, count: Int)

    }

    interface IPresenter : Base.IPresenter {
        fun trackScreenView()
        fun onMileageChanged()

        fun close()
    }

    interface IDataProvider : Base.IDataProvider {

    }
}
