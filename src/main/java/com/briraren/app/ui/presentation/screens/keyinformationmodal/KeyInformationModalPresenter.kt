package com.briraren.app.ui.presentation.screens.keyinformationmodal

import kotlinx.coroutines.CoroutineScope
import com.briraren.presentation.definition.Base

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyInformationModalPresenter(
    provider: KeyInformationModalDataProvider,
    view: KeyInformationModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val shouldCloseModal: Boolean
) : BasePresenter<KeyInformationModalDef.IDataProvider, Base.IView>(
    provider,
    view
), KeyInformationModalDef.IPresenter {

    /**
     * The list order is the order the rows are shown in.
     */
    private val items = listOf(
        KeyInformationItem.ActivateBluetooth,
        KeyInformationItem.OfflineMode,
        KeyInformationItem.StayCloseToCar,
        KeyInformationItem.LockCar,
        KeyInformationItem.KeepAppActive
    )

    init {
        view.adapter.submitList(items)

        // The modal can only be dismissed through its call to action
        bottomSheet.dialog?.let {
            // Blocks dismissal by the back button.
            it.setCancelable(false)
            // Blocks dismissal by tapping outside the sheet.
            it.setCanceledOnTouchOutside(false)
        }
    }

    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    /** The call to action is the only way out: the modal is marked as seen for the booking and closed. */
    override fun onCtaClicked() {
        val provider = dataProvider as KeyInformationModalDataProvider
        KeyInformationModalFragment.setSeenModal(provider.preferences.sharedPreferences, provider.bookingId)
        bottomSheet.dismiss()
    }
}
