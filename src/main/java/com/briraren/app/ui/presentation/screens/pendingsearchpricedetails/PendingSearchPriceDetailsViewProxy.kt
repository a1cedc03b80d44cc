/*
 * Wraps the bottom-sheet binding, creates the list adapter and attaches it to the recycler view
 * during construction. The toolbar's menu clicks go to a close listener. The image loader is
 * looked up from a named Koin scope only when first read, and that scope is reused if it already
 * exists.
 */
package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import app.ui.callbacks.CloseMenuItemListener
import com.briraren.app.databinding.BottomSheetPendingSearchPriceDetailsBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class PendingSearchPriceDetailsViewProxy(val viewBinding: BottomSheetPendingSearchPriceDetailsBinding) :
  BaseViewProxy<PendingSearchPriceDetailsDef.IPresenter>(viewBinding), PendingSearchPriceDetailsViewInteraction {

  val picassoLoader = lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>(null)
  }

  val adapter = PendingSearchPriceDetailsAdapter(context, this)

  init {
    viewBinding.recyclerView.adapter = adapter
    viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 17))
  }


}
