/*
 * Shows the key information modal as a bottom sheet and keeps a per-booking flag for whether it
 * has been seen. newInstance packs the booking id and the close flag into arguments, and
 * createPresenter reads them back to build the data provider, view proxy and presenter. The
 * presenter also gets the fragment's lifecycle scope. setSeenModal and hasSeenModal build the same
 * preference key from a prefix plus the booking id, so a flag written for one booking is never
 * read for another.
 */
package com.briraren.app.ui.presentation.screens.keyinformationmodal

import android.content.SharedPreferences
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.BottomSheetKeyInformationBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class KeyInformationModalFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.bottom_sheet_key_information

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // newInstance may store a null id, and getString then returns null, so DEFAULT_STRING is
        // used.
        val bookingId = arguments?.getString(KEY_PARAM_BOOKING_ID) ?: DEFAULT_STRING
        val provider = KeyInformationModalDataProvider(bookingId = bookingId)
        val viewBinding = BottomSheetKeyInformationBinding.bind(view)
        val viewProxy = KeyInformationModalViewProxy(viewBinding)
        // If the arguments or the key are absent, this defaults to false.
        val shouldCloseModal = arguments?.getBoolean(KEY_PARAM_SHOULD_CLOSE_MODAL_TO_NAVIGATE, false) ?: false

        return KeyInformationModalPresenter(
            provider = provider,
            view = viewProxy,
            bottomSheet = this,
            lifecycleCoroutineScope = lifecycleScope,
            shouldCloseModal = shouldCloseModal
        )
    }

    companion object {
        private const val KEY_PARAM_BOOKING_ID = "param_booking_id"
        private const val KEY_PARAM_SHOULD_CLOSE_MODAL_TO_NAVIGATE = "param_should_close_modal_to_navigate"

        private const val KEY_PREF_HAS_SEEN_KEY_INFORMATION_MODAL_PREFIX = "pref_has_seen_key_information_modal_"

        private const val DEFAULT_INT = 0
        private const val DEFAULT_STRING = ""

        fun newInstance(bookingId: String?, shouldCloseModal: Boolean): KeyInformationModalFragment {
            return KeyInformationModalFragment().apply {
                arguments = bundleOf(
                    KEY_PARAM_BOOKING_ID to bookingId,
                    KEY_PARAM_SHOULD_CLOSE_MODAL_TO_NAVIGATE to shouldCloseModal
                )
            }
        }

        /**
         * apply() makes the change visible in memory at once but writes it to disk asynchronously.
         */
        fun setSeenModal(sharedPreferences: SharedPreferences, bookingId: String) {
            sharedPreferences.edit().putBoolean(KEY_PREF_HAS_SEEN_KEY_INFORMATION_MODAL_PREFIX + bookingId, true).apply()
        }

        /**
         * This stays false until setSeenModal has run with exactly the same booking id.
         */
        fun hasSeenModal(sharedPreferences: SharedPreferences, bookingId: String): Boolean {
            return sharedPreferences.getBoolean(
                KEY_PREF_HAS_SEEN_KEY_INFORMATION_MODAL_PREFIX + bookingId,
                false
            )
        }
    }
}
