/*
 * Creates the LorriVia screen. newInstance packs the mode name, the search result and optional new
 * dates into the arguments. createPresenter reads them back and wires LorriViaDataProvider,
 * LorriViaViewProxy and LorriViaPresenter together. Dates are stored only when given, and read
 * back only when both date keys are present.
 */
package com.briraren.app.ui.presentation.screens.lorrivia

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.FragmentLorriViaBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import org.joda.time.DateTime

class LorriViaFragment : BlurredFragment() {

    override val layoutId: Int get() {
        return R.layout.fragment_confirm_other_choice
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = LorriViaDataProvider()
        val binding = FragmentLorriViaBinding.bind(view)
        val viewProxy = LorriViaViewProxy(binding)
        // Without a stored mode the default "" matches no constant, and valueOf throws
        // IllegalArgumentException.
        val mode = LorriViaPresenter.Mode.valueOf(getStringOrDefault("param_mode", "", arguments))
        // The search result is required; if it is absent, !! throws.
        val param_search_result: SearchResult.Result = arguments?.getParcelable<SearchResult.Result>(PARAM_SEARCH_RESULT)!!
        // Both dates are null unless both keys are present: a bundle with only a start date gives
        // null for both.
        val param_new_start_date: DateTime? = arguments
            ?.let { if (it.containsKey(PARAM_NEW_START_DATE) && it.containsKey(PARAM_NEW_END_DATE)) it else null }
            ?.let {
                it.getSerializableOrNull(PARAM_NEW_START_DATE) as DateTime
            }
        val param_new_end_date: DateTime? = arguments
            ?.let { if (it.containsKey(PARAM_NEW_START_DATE) && it.containsKey(PARAM_NEW_END_DATE)) it else null }
            ?.let {
                it.getSerializableOrNull(PARAM_NEW_END_DATE) as DateTime
            }
        return LorriViaPresenter(
            dataProvider,
            viewProxy,
            mode,
            param_search_result,
            param_new_start_date,
            param_new_end_date
        )
    }

    companion object {

        private const val PARAM_MODE = "param_mode"
        private const val PARAM_SEARCH_RESULT = "param_search_result"
        private const val PARAM_NEW_START_DATE = "param_new_start_date"
        private const val PARAM_NEW_END_DATE = "param_new_end_date"

        @JvmStatic
        fun newInstance(
            mode: LorriViaPresenter.Mode,
            searchResult: SearchResult.Result,
            newStartDate: DateTime?,
            newEndDate: DateTime?,
        ) = LorriViaFragment()
            .apply {
                val pairs: Array<Pair<String, Any?>> = arrayOf(
                    PARAM_MODE to mode.name,
                    PARAM_SEARCH_RESULT to searchResult
                )
                val bundle = bundleOf(*pairs)
                // A null date leaves its key out, which makes createPresenter pass null for both
                // dates.
                newStartDate?.let { bundle.putSerializable(PARAM_NEW_START_DATE, it) }
                newEndDate?.let { bundle.putSerializable(PARAM_NEW_END_DATE, it) }
                arguments = bundle
            }
    }
}
