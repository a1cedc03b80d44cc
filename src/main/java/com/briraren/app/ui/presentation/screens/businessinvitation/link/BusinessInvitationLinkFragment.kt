/*
 * Shows the business account linking bottom sheet. It binds the layout and hands the sheet itself,
 * its lifecycle scope, and the invitation id and company name from its arguments to a new
 * presenter.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.link

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.BottomSheetLinkBusinessAccountBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BusinessInvitationLinkFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.bottom_sheet_link_business_account

    /**
     * Both argument values are read with an empty string as the default.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
            BusinessInvitationLinkPresenter(
                    BusinessInvitationLinkDataProvider(),
                    BusinessInvitationLinkViewProxy(BottomSheetLinkBusinessAccountBinding.bind(view)),
                    this,
                    lifecycleScope,
                    getStringOrDefault(PARAM_INVITATION_ID, "", arguments),
                    getStringOrDefault(PARAM_COMPANY_NAME, "", arguments)
            )

    companion object {
        private const val PARAM_INVITATION_ID = "param_invitation_id"
        private const val PARAM_COMPANY_NAME = "param_company_name"
    }
}
