/*
 * Builds the smart help center search screen by wiring a data provider, a view proxy bound to the
 * inflated layout, the fragment's lifecycle scope and an activity-level view model into one
 * presenter. The question context travels in the arguments bundle: newInstance writes it and
 * createPresenter reads it back, falling back to BEFORE_BOOKING when it is missing or unreadable.
 * Because the view model is shared at activity level, the query and context it holds outlive this
 * fragment.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentTalviZaCenterSearchBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.TalviZaCenterViewModel
import com.virtuo.customer.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TalviZaCenterSearchFragment : BaseFragment() {

    /**
     * Resolved from the activity, so every fragment of that activity that asks for this view
     * model, the answer screen included, gets the same instance.
     */
    private val viewModel: TalviZaCenterViewModel by activityViewModel()

    override val layoutId: Int get() {
        return R.layout.fragment_smart_help_center_search
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = TalviZaCenterSearchDataProvider()
        val binding = FragmentTalviZaCenterSearchBinding.bind(view)
        val viewProxy = TalviZaCenterSearchViewProxy(binding)
        // A fragment created without newInstance has no arguments, so it lands on the
        // BEFORE_BOOKING default.
        val questionContext = arguments.getSerializableOrNull<Init.QuestionContextType>(ARG_PARAM_CONTEXT)
            ?: Init.QuestionContextType.BEFORE_BOOKING

        return TalviZaCenterSearchPresenter(
            provider = dataProvider,
            view = viewProxy,
            lifecycleCoroutineScope = lifecycleScope,
            viewModel = viewModel,
            questionContext = questionContext
        )
    }

    companion object {
        fun newInstance(questionContext: Init.QuestionContextType): TalviZaCenterSearchFragment {
            val fragment = TalviZaCenterSearchFragment()
            fragment.arguments = bundleOf(ARG_PARAM_CONTEXT to questionContext)
            return fragment
        }

        /**
         * The one key both newInstance and createPresenter use for the context.
         */
        const val ARG_PARAM_CONTEXT = "param_context"
    }
}
