/*
 * Shows the damages list for an inventory type that is passed in the fragment arguments. The
 * presenter receives that type, and the toolbar is hidden only for check-in. newInstance stores
 * the type under the key that both shouldHideToolbar and createPresenter read.
 */
package com.briraren.app.ui.presentation.screens.damageslist

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentDamagesListBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamagesListFragment : BaseFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_damages_list
    }

    /**
     * requireArguments throws if the fragment was built without arguments; a missing or
     * non-check-in type keeps the toolbar.
     */
    override fun shouldHideToolbar() =
        requireArguments().getSerializableOrNull<CheckInOutManager.InventoryType>(EXTRA_TYPE) == CheckInOutManager.InventoryType.CHECKIN

    override fun createPresenter(view: View): BasePresenter<*, *> {

        return DamagesListPresenter(
            DamagesListDataProvider(),
            DamagesListViewProxy(FragmentDamagesListBinding.bind(view)),
            requireArguments().getSerializableOrNull<CheckInOutManager.InventoryType>(EXTRA_TYPE)
        )
    }

    companion object {
        // Holds the inventory type; a check-in hides the back button.
        private const val EXTRA_TYPE = "param_hide_back_button"
        fun newInstance(inventoryStatus: CheckInOutManager.InventoryType): DamagesListFragment {
            return DamagesListFragment().apply {
                // The enum is Serializable, so bundleOf stores it as such under EXTRA_TYPE, and
                // getSerializableOrNull reads it back.
                arguments = bundleOf(EXTRA_TYPE to inventoryStatus)
            }
        }
    }
}
