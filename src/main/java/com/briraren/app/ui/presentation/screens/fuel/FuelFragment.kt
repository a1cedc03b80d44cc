/*
 * Bottom sheet for the fuel terms. createPresenter binds the inflated layout and builds the
 * provider, the view proxy and the presenter, and it passes itself as the presenter's dialog
 * fragment.
 */
package com.briraren.app.ui.presentation.screens.fuel

import android.view.View
import com.briraren.app.databinding.DialogFuelBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Fragment implementation for fuel screen.
 *
 * Concrete implementation of [BaseBottomSheetDialogFragment] with [FuelPresenter] concrete presenter
 *
 */
class FuelFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int get() = R.layout.dialog_fuel

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = FuelDataProvider()
        val viewProxy = FuelViewProxy(DialogFuelBinding.bind(view))
        return FuelPresenter(dataProvider, viewProxy, this)
    }

    companion object {
        /**
         * The last fallback for tank size; with it, every start-fuel figure is "0L".
         */
        const val DEFAULT_VALUE = 0
    }
}
