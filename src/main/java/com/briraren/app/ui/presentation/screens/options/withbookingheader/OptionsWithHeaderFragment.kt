/*
 * Supplies the layout for a booking-flow options screen and builds its presenter from a new data
 * provider, a view proxy over the layout's binding and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.options.withbookingheader

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.core.util.BookingFlowScreen
import com.briraren.app.core.util.VehicleResultScreen
import com.briraren.app.databinding.FragmentOptionsWithHeaderBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingFlowStickyFooter

class OptionsWithHeaderFragment : BaseFragment(), BookingFlowStickyFooter, BookingFlowScreen, VehicleResultScreen {
    override val layoutId: Int
        get() = R.layout.fragment_options_with_header

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = OptionsWithHeaderDataProvider()
        // Binds to the view passed in, so that view must be the inflated layout named by layoutId.
        val binding = FragmentOptionsWithHeaderBinding.bind(view)
        val viewProxy = OptionsWithHeaderViewProxy(binding)
        // Coroutines the presenter starts in this scope are cancelled when the fragment's
        // lifecycle is destroyed.
        return OptionsWithHeaderPresenter(provider, viewProxy, lifecycleScope)
    }
}
