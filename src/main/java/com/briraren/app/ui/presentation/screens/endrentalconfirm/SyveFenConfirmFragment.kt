/*
 * Fragment hosting the end-rental confirmation screen, inflated from fragment_end_rental_confirm
 * and wired up through the base fragment's presenter factory.
 */
package com.briraren.app.ui.presentation.screens.endrentalconfirm

import android.view.View
import androidx.annotation.LayoutRes
import com.briraren.app.databinding.FragmentSyveFenConfirmBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenConfirmFragment : BlurredFragment() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.fragment_end_rental_confirm

    /**
     * Builds a fresh data provider, binds the already inflated view into a view proxy, and hands
     * both to the presenter, whose constructor then fills in the body text.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SyveFenConfirmDataProvider()
        val viewProxy = SyveFenConfirmViewProxy(viewBinding = FragmentSyveFenConfirmBinding.bind(view))
        return SyveFenConfirmPresenter(dataProvider, viewProxy)
    }
}
