/*
 * Builds the confirmation screen on the shared Compose template layout: the presenter gets a new
 * data provider, a view proxy bound to the inflated view, and the fragment's lifecycle scope for
 * its coroutines.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentComposeTemplateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class UpdateBookingConfirmRevampFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_compose_template

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return UpdateBookingConfirmRevampPresenter(
            UpdateBookingConfirmRevampDataProvider(),
            UpdateBookingConfirmRevampViewProxy(FragmentComposeTemplateBinding.bind(view)),
            lifecycleScope,
        )
    }
}
