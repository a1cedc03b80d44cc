/*
 * Hosts the birth date popin layout. It builds the screen's parts in order: data provider,
 * binding, view proxy, then the presenter that joins the data provider and the view proxy.
 */
package com.briraren.app.ui.presentation.screens.profilebirthdate

import android.view.View
import com.briraren.app.databinding.PopinProfileBirthDateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProfileBirthdateFragment : BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.popin_profile_birth_date
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val dataProvider = ProfileBirthdateDataProvider()
        // The binding wraps the view passed in rather than inflating a new one.
        val binding = PopinProfileBirthDateBinding.bind(view)
        val vp = ProfileBirthdateViewProxy(binding)
        return ProfileBirthdatePresenter(dataProvider, vp)
    }
}
