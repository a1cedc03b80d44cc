/*
 * Hosts the detail screen by naming its layout and, once that layout is inflated, wiring a new
 * data provider, a view proxy over the bound view and the chosen tips type into the presenter,
 * which builds the whole screen.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesladetail

import android.view.View
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentAllAboutMyTeslaDetailBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaPresenter
import com.virtuo.customer.R

class AllAboutMyTeslaDetailFragment :
    BaseFragment() {

    companion object {
        const val defaultIndex = 0
    }

    override val layoutId: Int
        get() = R.layout.fragment_all_about_my_tesla_detail

    /**
     * The tips type comes from the fragment arguments under param_tesla_tips, and START_JOURNEY is
     * used when none is found there, so the presenter never receives a null type.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return AllAboutMyTeslaDetailPresenter(
            AllAboutMyTeslaDetailDataProvider(),
            AllAboutMyTeslaDetailViewProxy(FragmentAllAboutMyTeslaDetailBinding.bind(view)),
            arguments.getSerializableOrNull<AllAboutMyTeslaPresenter.TeslaTipsType>(
                "param_tesla_tips"
            )
                ?: AllAboutMyTeslaPresenter.TeslaTipsType.START_JOURNEY
        )
    }
}
