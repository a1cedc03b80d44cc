/*
 * One click listener type serves the close button, the country field and the confirm button, and
 * the mode fixed at construction picks what a tap does: go back, open the country picker, or save
 * the address typed into the form. It reaches the presenter and data provider through the view
 * proxy by casting, so the casts throw if it is attached to a screen with any other presenter or
 * provider.
 */
package com.briraren.app.ui.presentation.screens.completeaccountaddressmanually

import com.briraren.app.core.model.UserUpdateRequest
import android.view.View
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment
import kotlinx.coroutines.launch

class AddressFormClickListener(
        private val vp: CompleteAccountAddressManuallyViewProxy,
        private val mode: Int
) : View.OnClickListener {

    /**
     * Any mode other than 0 or 1 falls to the save branch, so MODE_CONFIRM is never compared
     * directly.
     */
    companion object {
        const val MODE_CLOSE = 0
        const val MODE_COUNTRY_SELECT = 1
        const val MODE_CONFIRM = 2
    }

    override fun onClick(view: View?) {
        when (mode) {
            MODE_CLOSE -> (vp.presenter as BasePresenter<*, *>).activity.onBackPressed()
            MODE_COUNTRY_SELECT -> {
                val presenter = vp.presenter as CompleteAccountAddressManuallyPresenter
                // The keyboard from a focused text field is closed before the picker fragment is
                // added over the form.
                AndroidUtil.hideKeyboard(presenter.activity)
                presenter.addFragment(SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.ADDRESS, null), false)
            }
            else -> {
                val presenter = vp.presenter as CompleteAccountAddressManuallyPresenter
                // The fields are read before the coroutine starts, so the values saved are the
                // ones present at tap time.
                val userAddress = vp.getUserAddress()
                // The tap interceptor is shown while the save runs and blocks taps on the form;
                // completeAddress in the presenter hides it again and reverses the navigation
                // change.
                presenter.setNavigationVisible(true)
                (presenter.view as CompleteAccountAddressManuallyViewProxy).viewBinding.tapInterceptor.visibility = View.VISIBLE
                presenter.lifecycleScope.launch {
                    (presenter.dataProvider as CompleteAccountAddressManuallyDataProvider).saveAddress(UserUpdateRequest.Builder().apply {
                        setAddress(userAddress.addressLine, userAddress.city, userAddress.zipCode)
                        setCountryCode(userAddress.country)
                        // A null floor or flat number is left unset rather than sent.
                        userAddress.floor?.let { setFloor(it) }
                        userAddress.flatNumber?.let { setFlatNumber(it) }
                    })
                }
            }
        }
    }
}
