/*
 * Callbacks that list rows use to load images and report taps.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.ui.util.PicassoLoader

interface SearchLocationInteraction {
  val imageLoader: PicassoLoader

  fun onItemClicked(item: SearchLocationAdapterItem)
}
