/*
 * Builds the invitation-success screen by wiring three parts into the presenter when it is
 * created: a fresh data provider, a view proxy over the bound layout, and the navigation type read
 * from the fragment arguments. The nested sealed NavigationType is Parcelable so it can travel in
 * a Bundle, and it tells the presenter how the user arrived.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.success

import com.briraren.presentation.definition.Base
import android.view.View
import androidx.core.os.BundleCompat
import com.briraren.app.databinding.FragmentBusinessInvitationSuccessBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

class BusinessInvitationSuccessFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_business_invitation_success

    override fun createPresenter(view: View): BasePresenter<Base.IDataProvider, Base.IView> {
        val dataProvider = BusinessInvitationSuccessDataProvider()
        val binding = FragmentBusinessInvitationSuccessBinding.bind(view)
        val viewProxy = BusinessInvitationSuccessViewProxy(binding)
        // A missing arguments Bundle and a missing "param_navigation_type" entry both fall back to
        // FromLoginDeeplink, so the presenter always receives a type.
        val navigationType = arguments
            ?.let { BundleCompat.getParcelable(it, "param_navigation_type", NavigationType::class.java) }
            ?: NavigationType.FromLoginDeeplink

        return BusinessInvitationSuccessPresenter(
            provider = dataProvider,
            view = viewProxy,
            navigationType = navigationType
        )
    }

    sealed class NavigationType : Parcelable {
        @Parcelize
        data class FromAssociationDeeplink(val companyName: String) : NavigationType()

        @Parcelize
        object FromLoginDeeplink : NavigationType()

        @Parcelize
        object FromRegisterAccountDeeplink : NavigationType()
    }
}
