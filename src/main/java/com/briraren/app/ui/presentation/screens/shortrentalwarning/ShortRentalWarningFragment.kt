/*
 * Hosts the short rental warning screen on a blurred background, handing the presenter a new data
 * provider, a view proxy bound to the inflated layout and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.shortrentalwarning

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentShortRentalWarningBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ShortRentalWarningFragment : BlurredFragment() {

    override val layoutId: Int get() = R.layout.fragment_short_rental_warning

    override fun createPresenter(view: View): BasePresenter<*, *> =
        ShortRentalWarningPresenter(
            ShortRentalWarningDataProvider(),
            ShortRentalWarningViewProxy(FragmentShortRentalWarningBinding.bind(view)),
            lifecycleScope
        )
}
