package com.briraren.app.ui.presentation.screens.keyinformationmodal

import com.briraren.presentation.definition.Base

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyInformationModalPresenter(
    provider: KeyInformationModalDataProvider,
    view: KeyInformationModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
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
}
