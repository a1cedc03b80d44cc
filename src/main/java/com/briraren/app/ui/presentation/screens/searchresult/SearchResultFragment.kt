package com.briraren.app.ui.presentation.screens.searchresult

import android.os.Bundle
import com.briraren.app.ui.presentation.screens.carresults.CarResultsFragment

/** The search results screen is CarResultsFragment; it reads the same "param_results" arguments. */
object SearchResultFragment {
    fun newInstance(args: Bundle): CarResultsFragment = CarResultsFragment().apply { arguments = args }
}
