/*
 * Hosts the card list screen. When it creates the presenter, it also passes the fragment's
 * lifecycle scope, so coroutines launched in that scope are cancelled when the lifecycle is
 * destroyed.
 */
package com.briraren.app.ui.presentation.screens.cards

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentCardsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CardsFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_cards

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return CardsPresenter(
            CardsDataProvider(),
            CardsViewProxy(FragmentCardsBinding.bind(view)),
            lifecycleScope
        )
    }
}
