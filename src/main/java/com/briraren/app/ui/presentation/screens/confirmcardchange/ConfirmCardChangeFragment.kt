package com.briraren.app.ui.presentation.screens.confirmcardchange

import android.view.View
import com.briraren.app.databinding.FragmentConfirmCardChangeBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Displays a popin which request to the user to confirm his payment method change.
 *
 * @see ConfirmCardChangePresenter
 */
class ConfirmCardChangeFragment: BlurredFragment() {
    override val layoutId get() = R.layout.fragment_confirm_card_change

    /**
     * Each created view gets a new presenter and view proxy built over its bound layout.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return ConfirmCardChangePresenter(
                ConfirmCardChangeDataProvider(),
                ConfirmCardChangeViewProxy(FragmentConfirmCardChangeBinding.bind(view))
        )
    }
}
