/*
 * Shows the location more-info content as a bottom sheet dialog. createPresenter binds the
 * inflated layout, builds the view proxy and passes this fragment to the presenter, so the proxy's
 * continue button can later dismiss the sheet.
 */
package com.briraren.app.ui.presentation.screens.localisationmoreinfo

import android.view.View

import com.briraren.app.databinding.DialogLocalisationMoreInfoBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class LocalisationMoreInfoFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int get() = R.layout.dialog_localisation_more_info

    override fun createPresenter(view: View): BasePresenter<*, *> =
        LocalisationMoreInfoPresenter(
            LocalisationMoreInfoDataProvider(),
            LocalisationMoreInfoViewProxy(DialogLocalisationMoreInfoBinding.bind(view)),
            this
        )
}
