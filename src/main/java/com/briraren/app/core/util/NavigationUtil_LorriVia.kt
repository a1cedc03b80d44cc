/*
 * Opens LorriViaFragment on the back stack of a ContainerActivity, passing the confirmation mode,
 * the search result and optional new start and end dates as arguments. Calls from any other
 * activity type do nothing. Dates are added only when non-null, so an absent date key means none
 * was given.
 */
package com.briraren.app.core.util

import android.app.Activity
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.lorrivia.LorriViaFragment
import com.briraren.app.ui.presentation.screens.lorrivia.OtherChoiceConfirmationMode
import org.joda.time.DateTime

internal fun NavigationUtil.showLorriVia(
  activity: Activity,
  mode: OtherChoiceConfirmationMode,
  searchResult: SearchResult.Result,
  newStartDate: DateTime?,
  newEndDate: DateTime?,
) {
  if (activity !is ContainerActivity) {
    return
  }

  // The mode travels as its enum name, so the reader must map it back with valueOf.
  val bundle = bundleOf(
    "param_mode" to mode.name,
    "param_search_result" to searchResult,
  )

  if (newStartDate != null) {
    bundle.putSerializable("param_new_start_date", newStartDate)
  }
  if (newEndDate != null) {
    bundle.putSerializable("param_new_end_date", newEndDate)
  }

  val fragment = LorriViaFragment().apply {
    arguments = bundle
  }

  activity.showFragment(container = fragment, addToBackStack = true)
}
