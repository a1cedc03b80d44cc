/*
 * Shows the update prompt as a bottom sheet. newInstance packs the required flag, key and booking
 * id into the arguments, and createPresenter reads them back to build the data provider, view
 * proxy and presenter. A required update makes the sheet non-cancelable and hides its decline
 * button.
 */
package com.briraren.app.ui.presentation.screens.appupdate

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.AppUpdateResult
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.DialogAppUpdateBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AppUpdateFragment : BaseBottomSheetDialogFragment() {

    companion object {

        const val PARAM_IS_UPDATE_REQUIRED = "param_is_update_required"
        const val PARAM_KEY = "param_key"
        const val PARAM_BOOKING_ID = "param_booking_id"
        const val DEFAULT_VALUE = 0

        fun newInstance(appUpdate: AppUpdateResult, key: String?, bookingId: String?): AppUpdateFragment {
            val dialog = AppUpdateFragment()

            dialog.arguments = bundleOf(
                PARAM_IS_UPDATE_REQUIRED to appUpdate.isUpdateRequired,
                PARAM_KEY to key,
                PARAM_BOOKING_ID to bookingId
            )
            // Back press and outside touch close the sheet only when the update is optional.
            dialog.isCancelable = !appUpdate.isUpdateRequired

            return dialog
        }
    }

    var isUpdateRequired = false

    override val layoutId: Int
        get() = R.layout.dialog_app_update

    override fun createPresenter(rootView: View): BasePresenter<*, *> {

        // Passes false as the default, so an absent flag treats the update as optional.
        isUpdateRequired =
            arguments.getBooleanOrDefault(PARAM_IS_UPDATE_REQUIRED, false)
        val key = arguments?.getString(PARAM_KEY)
        val bookingId = arguments?.getString(PARAM_BOOKING_ID)

        val provider = AppUpdateDataProvider(key, bookingId)
        // The proxy takes the inverted flag: isOptional is true exactly when the update is not
        // required.
        val viewProxy = AppUpdateViewProxy(DialogAppUpdateBinding.bind(rootView), !isUpdateRequired)
        return AppUpdatePresenter(provider, viewProxy, this, lifecycleScope, isUpdateRequired)
    }
}
