/*
 * Shows the profile picture bottom sheet and builds its presenter from a data provider, a view
 * proxy bound to the sheet's layout, the fragment's lifecycle coroutine scope and a
 * create-or-update mode. show() stores the mode in the arguments under "param_mode" and
 * createPresenter reads it back from there, so both must use the same key.
 */
package com.briraren.app.ui.presentation.screens.profilepicturemodal

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.core.util.getArgument
import com.briraren.app.databinding.BottomSheetProfilePictureBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * Update profile picture dialog fragment
 */
class ProfilePictureModalFragment : BaseBottomSheetDialogFragment() {

    enum class Mode {
        CREATE,
        UPDATE
    }

    override val layoutId: Int
        get() = R.layout.bottom_sheet_profile_picture

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // When no mode was stored, CREATE is used, which makes the presenter hide the delete
        // button.
        val mode = arguments.getArgument<Mode>("param_mode") ?: Mode.CREATE

        return ProfilePictureModalPresenter(
            provider = ProfilePictureModalDataProvider(),
            view = ProfilePictureModalViewProxy(BottomSheetProfilePictureBinding.bind(view)),
            bottomSheet = this,
            scope = this.lifecycleScope,
            mode = mode
        )
    }

    companion object {
        fun show(mode: Mode, supportFragmentManager: FragmentManager) {
            val bsheet = ProfilePictureModalFragment()
            bsheet.arguments = bundleOf("param_mode" to mode)
            bsheet.show(supportFragmentManager, "ProfilePictureModalFragment")
        }
    }
}
