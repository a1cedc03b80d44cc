/*
 * Hosts the help-center answer screen: the base fragment inflates the layout and asks
 * createPresenter for a presenter, built here from a fresh data provider, a view proxy bound to
 * the inflated view, the fragment's lifecycle scope and a view model shared with the activity.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.answer

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentTalviZaCenterAnswerBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.TalviZaCenterViewModel
import com.virtuo.customer.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TalviZaCenterAnswerFragment : BaseFragment() {

    /**
     * Koin gives this at activity scope, so the query and answer chosen on other screens of the
     * same activity can be read here.
     */
    private val viewModel: TalviZaCenterViewModel by activityViewModel()

    override val layoutId: Int get() = R.layout.fragment_smart_help_center_answer

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return TalviZaCenterAnswerPresenter(
            provider = TalviZaCenterAnswerDataProvider(),
            view = TalviZaCenterAnswerViewProxy(FragmentTalviZaCenterAnswerBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
            viewModel = viewModel
        )
    }
}
