/*
 * Presents the legal info sheet, keeping a reference to the sheet so that close can dismiss it,
 * and runs its coroutines in the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class TalviZaCenterLegalInfoModalPresenter(
    provider: TalviZaCenterLegalInfoModalDataProvider,
    view: TalviZaCenterLegalInfoModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<TalviZaCenterLegalInfoModalDataProvider, TalviZaCenterLegalInfoModalViewProxy>(
        provider, view
    ),
    TalviZaCenterLegalInfoModalDef.IPresenter {
    /**
     * Using the lifecycle scope means launched work is cancelled when the fragment's lifecycle is
     * destroyed.
     */
    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    /** Closes the sheet. */
    fun close() {
        bottomSheet.dismiss()
    }
}
