/*
 * Opens BelvoTorFragment on the back stack of a ContainerActivity, with the option, linked
 * insurance id and currency code as arguments; calls from any other activity type do nothing.
 */
package com.briraren.app.core.util

import android.app.Activity
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Option
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.belvotor.BelvoTorFragment

fun NavigationUtil.showBelvoTor(
  activity: Activity,
  insuranceId: String,
  belvoTor: Option,
  currencyCode: String,
) {
  if (activity !is ContainerActivity) {
    return
  }

  val fragment = BelvoTorFragment().apply {
    arguments = bundleOf(
      "param_option" to belvoTor,
      "param_link_insurance_id" to insuranceId,
      "param_currency_code" to currencyCode,
    )
  }

  activity.showFragment(container = fragment, addToBackStack = true)
}
