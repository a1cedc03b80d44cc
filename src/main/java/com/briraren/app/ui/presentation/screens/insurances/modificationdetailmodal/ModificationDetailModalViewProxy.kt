/*
 * View side of the modal. It hosts the price-details adapter in the recycler view and sends both
 * the toolbar menu and the footer confirm button to the presenter's close action.
 */
package com.briraren.app.ui.presentation.screens.insurances.modificationdetailmodal

import android.view.View
import com.briraren.app.databinding.BottomSheetModificationDetailBinding
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapter
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsViewInteraction
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy

import org.koin.core.qualifier.named

class ModificationDetailModalViewProxy(viewBinding: BottomSheetModificationDetailBinding) : BaseViewProxy<ModificationDetailModalDef.IPresenter>(viewBinding), ModificationDetailModalDef.IView, PendingSearchPriceDetailsViewInteraction {

    val binding: BottomSheetModificationDetailBinding = viewBinding

    // Resolved from the Koin "environmentScope" scope on first access
    private val picassoLoaderLazy: Lazy<PicassoLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    /**
     * Declared before init because Kotlin runs property initializers and init blocks in order, and
     * init attaches this adapter.
     */
    val priceDetailsAdapter = PendingSearchPriceDetailsAdapter(
        context = context,
        interactionInterface = this,
    )

    init {
        binding.recyclerView.adapter = priceDetailsAdapter
        binding.matToolbar.setOnMenuItemClickListener {
            // presenter is read only when a click happens, so it need not be set yet while this
            // init runs.
            presenter.onCloseButtonClicked()
            // Returning true marks the menu click as handled.
            true
        }
        binding.stickyFooter.onConfirmClickListener = View.OnClickListener {
            presenter.onCloseButtonClicked()
        }
    }

    fun getPicassoLoader(): PicassoLoader {
        return picassoLoaderLazy.value
    }
}
