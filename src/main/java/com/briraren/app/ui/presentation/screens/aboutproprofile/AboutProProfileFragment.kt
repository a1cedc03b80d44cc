/*
 * Hosts the pro-profile modal by naming its layout and building its presenter from a new data
 * provider and a view proxy.
 */
package com.briraren.app.ui.presentation.screens.aboutproprofile

import android.view.View
import com.briraren.app.databinding.FullPopinAboutProProfileBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AboutProProfileFragment : BaseFragment() {
    override val layoutId: Int = R.layout.full_popin_about_pro_profile
    /**
     * The view must come from full_popin_about_pro_profile, or bind() throws.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return AboutProProfilePresenter(
            AboutProProfileDataProvider(),
            AboutProProfileViewProxy(FullPopinAboutProProfileBinding.bind(view))
        )
    }
}
