package com.briraren.app.ui.presentation.screens.endrentalaway

import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter

/**
 * The cast in the getter below relies on the constructor taking an SyveFenAwayDataProvider as
 * provider.
 */
@AnalyticsLoggerAnnotation(tag = "Checkout Not Connected")
class SyveFenAwayPresenter(provider: SyveFenAwayDataProvider, view: SyveFenAwayViewProxy) : BasePresenter<SyveFenAwayDef.IDataProvider, Base.IView>(provider, view), SyveFenAwayDef.IPresenter {

    override fun isSyveFenVerifyPictures(): Boolean {
            (dataProvider as SyveFenAwayDataProvider).checkInOutManager.reset()
            return (this as Any) is SyveFenVerifyPicturesPresenter
        }

    /** Closes this screen. */
    override fun onCloseClicked() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }

    /** The car is left remotely: the check-out goes on with the damages of the car. */
    override fun onConfirmClicked(damagesChecked: Boolean) {
        if (!damagesChecked) return
        addFragment(DamagesListFragment.newInstance(CheckInOutManager.InventoryType.CHECKOUT), false)
    }
}
