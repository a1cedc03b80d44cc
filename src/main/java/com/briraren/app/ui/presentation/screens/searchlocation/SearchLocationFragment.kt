/*
 * Hosts the search-location screen inside the base fragment. It supplies the layout and background
 * colour, and builds the presenter from a new data provider, a view proxy bound to the inflated
 * view, and the fragment's lifecycle coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentSearchLocationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SearchLocationFragment : BaseFragment() {

  override val layoutId: Int
    get() = R.layout.fragment_search_location
  override val backgroundColorRes = R.color.phoenix_background_header

  override fun createPresenter(view: View): BasePresenter<*, *> {
    return SearchLocationPresenter(
      dataProvider = SearchLocationDataProvider(),
      view = SearchLocationViewProxy(FragmentSearchLocationBinding.bind(view)),
      lifecycleCoroutineScope = lifecycleScope
    )
  }
}
