/*
 * Options fragment variant that only swaps the background color resource.
 */
package com.briraren.app.ui.presentation.screens.options

import com.virtuo.customer.R

class FullScreenOptionsFragment : OptionsFragment() {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  override val backgroundColorRes: Int get() = R.color.catalinaWhite

}
