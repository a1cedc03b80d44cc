/*
 * Shows the help screen as a bottom-bar screen under the contact category, with its toolbar hidden
 * and its own background colour. The fragment only supplies configuration; createPresenter hands
 * the work to a HelpPresenter built from a data provider, a view proxy over the bound layout, the
 * fragment's lifecycleScope and a view model shared at activity level.
 */
package com.briraren.app.ui.presentation.screens.help

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentHelpBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.TalviZaCenterViewModel
import com.virtuo.customer.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HelpFragment : BaseFragment(),
    BottomBarable {

    /**
     * Scoped to the host activity through Koin, so this fragment gets the same instance as other
     * fragments of that activity.
     */
    private val viewModel: TalviZaCenterViewModel by activityViewModel()

    override val backgroundColorRes: Int
        get() = R.color.scrollableWindowBackgroundColor

    override fun shouldHideToolbar(): Boolean = true

    override val layoutId: Int
        get() = R.layout.fragment_help

    /**
     * The view passed in must be the one inflated from layoutId, because FragmentHelpBinding.bind
     * looks up that layout's child views.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return HelpPresenter(
            HelpDataProvider(),
            HelpViewProxy(FragmentHelpBinding.bind(view)),
            lifecycleScope,
            viewModel
        )
    }

    override val isBottomBarVisible: Boolean
        get() = true

    override val category: BottomBarable.Category
        get() = BottomBarable.Category.CONTACT

}
