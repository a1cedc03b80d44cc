/*
 * Dispatches taps on the edit profile screen by the constructor's action code: saving, changing
 * the password, editing the address or phone country, deleting the account, or changing the
 * profile picture. Each branch reaches the EditProfilePresenter through the view proxy. All
 * branches add a new screen on top, except saving and a blocked deletion.
 */
package app.clicks.profileedit

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.passwordchange.ChangePasswordFragment
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment
import com.briraren.app.ui.presentation.screens.profiledeleteconfirm.ProfileDeleteConfirmFragment
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileDataProvider
import com.briraren.app.ui.presentation.screens.profileedit.EditProfilePresenter
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileViewProxy
import com.briraren.app.ui.presentation.screens.profilepicture.ProfilePictureFragment
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment
import com.virtuo.customer.R

class ProfileEditClickListener(private val viewProxy: EditProfileViewProxy, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            // Action 0 has no named constant and goes straight to the proxy's primary action.
            0 -> viewProxy.onPrimaryActionClicked()
            ACTION_CHANGE_PASSWORD -> {
                val presenter = viewProxy.presenter as EditProfilePresenter
                presenter.addFragment(ChangePasswordFragment(), false)
            }
            ACTION_UPDATE_ADDRESS -> {
                val presenter = viewProxy.presenter as EditProfilePresenter
                // The keyboard is hidden before the address and country pickers are added, so it
                // does not stay open over them.
                AndroidUtil.hideKeyboard(presenter.activity)
                presenter.addFragment(PlaceAutocompleteFragment().apply {
                    arguments = bundleOf("param_mode" to PlaceAutocompleteFragment.AutoCompleteAddressMode.User.EditProfile)
                    // putString writes into the same bundle that bundleOf created just above, so
                    // the fragment receives both the mode key and the screen name key.
                    arguments?.putString("param_screen_name", "Profile Address")
                }, false)
            }
            ACTION_UPDATE_COUNTRY_CODE -> {
                val presenter = viewProxy.presenter as EditProfilePresenter
                AndroidUtil.hideKeyboard(presenter.activity)
                val fragment = SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.PHONE, null)
                presenter.addFragment(fragment, false)
            }
            ACTION_DELETE_ACCOUNT -> {
                val presenter = viewProxy.presenter as EditProfilePresenter
                val dataProvider = presenter.dataProvider as EditProfileDataProvider
                // The checks run in order and the first match wins. For example, a user with a
                // selected booking and unpaid invoices sees only the active booking message. A
                // null current user counts as having no unpaid invoices.
                val messageId = when {
                    dataProvider.bookings.value.selectedBooking != null -> R.string.delete_account_active_booking_error_title
                    dataProvider.bookings.value.futureBookings.isNotEmpty() -> R.string.delete_account_upcoming_bookings_error_title
                    dataProvider.currentUser?.hasUnpaidInvoices() == true -> R.string.delete_account_unpaid_invoices_error_title
                    else -> null
                }
                // Any blocking reason shows an error banner and stops the flow; only a user with
                // none of them reaches the delete confirmation screen.
                if (messageId != null) {
                    presenter.showErrorBannerFromResource(messageId)
                } else {
                    presenter.addFragment(ProfileDeleteConfirmFragment(), false)
                }
            }
            else -> {
                // Any action value outside 0 to 4 lands here.
                val presenter = viewProxy.presenter as EditProfilePresenter
                // A dirty edit view opens the picture screen in UPDATE mode; otherwise it opens in
                // CREATE mode.
                val screen = if ((presenter.view as EditProfileViewProxy).isDirty) {
                    ProfilePictureFragment.Mode.UPDATE
                } else {
                    ProfilePictureFragment.Mode.CREATE
                }
                presenter.addFragment(ProfilePictureFragment.newInstance(screen), false)
            }
        }
    }

    companion object {
        const val ACTION_UPDATE_COUNTRY_CODE = 1
        const val ACTION_UPDATE_ADDRESS = 2
        const val ACTION_DELETE_ACCOUNT = 3
        const val ACTION_CHANGE_PASSWORD = 4
    }
}
