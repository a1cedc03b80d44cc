/*
 * Hosts the cleanliness check-in screen: it builds the data provider, the view proxy over the
 * inflated binding and the presenter, and passes in the shared view model and the inventory status
 * from the arguments.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.checkin

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.util.bundleValue
import com.briraren.app.databinding.FragmentCleanlinessCheckinBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CleanlinessCheckinFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the picture count and comment are shared with other fragments of
     * that activity.
     */
    private val viewModel: CleanlinessViewModel by activityViewModel()

    override val layoutId: Int get() = R.layout.fragment_cleanliness_checkin

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = CleanlinessCheckinDataProvider()
        val viewBinding = FragmentCleanlinessCheckinBinding.bind(view)
        // When "param_inventory_status" yields null, CHECKIN is used.
        return CleanlinessCheckinPresenter(
            dataProvider,
            CleanlinessCheckinViewProxy(viewBinding),
            lifecycleScope,
            viewModel,
            bundleValue(
                requireArguments(),
                "param_inventory_status"
            ) ?: CheckInOutManager.InventoryType.CHECKIN
        )
    }
}
