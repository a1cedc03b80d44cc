/*
 * Hosts the Google account association screen: it names the layout to inflate and, from the
 * inflated view, builds the presenter with a new data provider, a view proxy over the view binding
 * and the fragment's lifecycleScope.
 */
package com.briraren.app.ui.presentation.screens.googleaccountassociation

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentGoogleAccountAssociationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class GoogleAccountAssociationFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_google_account_association

    /**
     * The fragment's own lifecycleScope, not a view-lifecycle scope, becomes the presenter's
     * scope, so coroutines launched on it end when the fragment is destroyed.
     */
    override fun createPresenter(view: View): BasePresenter<GoogleAccountAssociationDef.IDataProvider, GoogleAccountAssociationDef.IView> {
        return GoogleAccountAssociationPresenter(
            provider = GoogleAccountAssociationDataProvider(),
            view = GoogleAccountAssociationViewProxy(FragmentGoogleAccountAssociationBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
        )
    }
}
