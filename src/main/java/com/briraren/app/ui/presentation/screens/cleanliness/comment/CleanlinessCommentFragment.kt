/*
 * Hosts the cleanliness comment screen. It supplies the comment layout and, when asked for a
 * presenter, wires together a new data provider, a view proxy bound to the inflated view, its
 * lifecycle scope and the shared view model.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.comment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentCleanlinessCommentBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.cleanliness.checkin.CleanlinessViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CleanlinessCommentFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the comment stays in the view model after this fragment is
     * popped.
     */
    private val viewModel by activityViewModel<CleanlinessViewModel>()

    override val layoutId: Int
        get() = R.layout.fragment_cleanliness_comment

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The view passed in must be the inflated comment layout, because the binding is created
        // from it.
        return CleanlinessCommentPresenter(
            CleanlinessCommentDataProvider(),
            CleanlinessCommentViewProxy(FragmentCleanlinessCommentBinding.bind(view)),
            lifecycleScope,
            viewModel
        )
    }

}
