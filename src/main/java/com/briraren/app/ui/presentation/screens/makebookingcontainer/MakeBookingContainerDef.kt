/*
 * Declares the contract of the make-booking container screen. The view handles scroll-offset
 * progress, the CTA state and the free-cancellation date. The presenter receives child-fragment
 * attach and detach events and dialog closing, and the data provider adds nothing to the base
 * contract.
 */
package com.briraren.app.ui.presentation.screens.makebookingcontainer

import org.joda.time.DateTime

import androidx.fragment.app.Fragment

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

open interface MakeBookingContainerDef {
    interface IView: Base.IView {
        fun onOffsetChanged(progress: Float, previousOffset: Float, totalRange: Float)
        fun setCtaState(ctaState: BookingContainerCTAState)
        fun bindFreeCancellation(date: DateTime?)
    }

    interface IDataProvider : Base.IDataProvider
    interface IPresenter : JetpackPresenter {
        fun onFragmentAttached(fragment: Fragment?, flag: Boolean)
        fun onFragmentDetached(fragment: Fragment?, flag: Boolean)
        fun onDialogClosed()
    }
}
