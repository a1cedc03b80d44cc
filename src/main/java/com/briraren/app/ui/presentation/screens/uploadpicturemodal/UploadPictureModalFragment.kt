/*
 * Bottom sheet for adding a claim picture, which inflates bottom_sheet_upload_picture and builds
 * its presenter from the inflated view.
 */
package com.briraren.app.ui.presentation.screens.uploadpicturemodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.BottomSheetUploadPictureBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.createclaim.ClaimViewModel
import com.virtuo.customer.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UploadPictureModalFragment : BaseBottomSheetDialogFragment() {

    // Shared with the hosting activity
    private val viewModel: ClaimViewModel by activityViewModel()

    override val layoutId: Int = R.layout.bottom_sheet_upload_picture

    /**
     * Passes this fragment so the presenter can dismiss the sheet, lifecycleScope as the
     * presenter's coroutine scope, and the activity-scoped ClaimViewModel so a chosen picture is
     * seen outside the sheet.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return UploadPictureModalPresenter(
            UploadPictureModalDataProvider(),
            UploadPictureModalViewProxy(BottomSheetUploadPictureBinding.bind(view)),
            this,
            lifecycleScope,
            viewModel
        )
    }
}
