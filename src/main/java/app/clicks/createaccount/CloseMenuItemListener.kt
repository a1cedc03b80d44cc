/*
 * Handles the close button in the toolbar for many screens with one listener class. The
 * constructor's screenIndex picks which concrete view proxy type the stored proxy is cast to, and
 * which close action runs. Every branch returns false for any menu item other than
 * R.id.action_close, so those clicks are left unconsumed. On close, most screens just call
 * onBackPressed on the presenter's activity. Others clear create-account state, post a close
 * dialog after a short delay, navigate to a fixed screen, add a give-up fragment, log out, or
 * switch bottom tabs, and then return true.
 */
package app.clicks.createaccount

import com.briraren.app.ui.presentation.presenter.BasePresenter

import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.resetDocumentFlow
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.createaccountcontactdetail.CreateAccountContactDetailDataProvider
import com.briraren.app.ui.presentation.screens.createaccountcontactdetail.CreateAccountContactDetailPresenter
import com.briraren.app.ui.presentation.screens.createaccountcontactdetail.CreateAccountContactDetailViewProxy
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNamePresenter
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameViewProxy
import com.briraren.app.ui.presentation.screens.createaccountphonenumber.CreateAccountPhoneNumberPresenter
import com.briraren.app.ui.presentation.screens.createaccountphonenumber.CreateAccountPhoneNumberViewProxy
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimPresenter
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimViewProxy
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileViewProxy
import com.briraren.app.ui.presentation.screens.credit.CreditPresenter
import com.briraren.app.ui.presentation.screens.credit.CreditViewProxy
import com.briraren.app.ui.presentation.screens.damagereportlist.DamageReportListViewProxy
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListViewProxy
import com.briraren.app.ui.presentation.screens.damagesselectzone.DamagesSelectZoneViewProxy
import com.briraren.app.ui.presentation.screens.damagesselectzoneinside.DamagesSelectZoneInsideViewProxy
import com.briraren.app.ui.presentation.screens.damagetakepicture.DamageTakePictureViewProxy
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorViewProxy
import com.briraren.app.ui.presentation.screens.disconnection.DisconnectViewProxy
import com.briraren.app.ui.presentation.screens.disconnection.DisconnectionDataProvider
import com.briraren.app.ui.presentation.screens.disconnection.DisconnectionPresenter
import com.briraren.app.ui.presentation.screens.dropoffzonemap.DropOffZoneMapViewProxy
import com.briraren.app.ui.presentation.screens.endrentalairport.parking.SyveFenAirportParkingViewProxy
import com.briraren.app.ui.presentation.screens.endrentalairport.terminal.SyveFenAirportTerminalViewProxy
import com.briraren.app.ui.presentation.screens.endrentalaway.SyveFenAwayViewProxy
import com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress.SyveFenCompleteDeliveryAddressViewProxy
import com.briraren.app.ui.presentation.screens.endrentalinfos.SyveFenInfosViewProxy
import com.briraren.app.ui.presentation.screens.endrentalnote.SyveFenNotePresenter
import com.briraren.app.ui.presentation.screens.endrentalnote.SyveFenNoteViewProxy
import com.briraren.app.ui.presentation.screens.endrentalplace.SyveFenPlaceViewProxy
import com.briraren.app.ui.presentation.screens.fullscreenpicture.FullScreenPictureViewProxy
import com.briraren.app.ui.presentation.screens.googleaccountassociation.GoogleAccountAssociationPresenter
import com.briraren.app.ui.presentation.screens.googleaccountassociation.GoogleAccountAssociationViewProxy
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinViewProxy
import com.briraren.app.ui.presentation.screens.howtochargecar.HowToChargeCarViewProxy
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingPresenter
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingViewProxy
import com.briraren.app.ui.presentation.screens.identitycheckpicture.IdentityCheckPicturePresenter
import com.briraren.app.ui.presentation.screens.identitycheckpicture.IdentityCheckPictureViewProxy
import com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture.IdentityFrenchLicenseTakePicturePresenter
import com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture.IdentityFrenchLicenseTakePictureViewProxy
import com.briraren.app.ui.presentation.screens.identitygiveup.IdentityGiveUpFragment
import com.briraren.app.ui.presentation.screens.identitygiveup.IdentityGiveUpPresenter
import com.briraren.app.ui.presentation.screens.identitygiveup.IdentityGiveUpViewProxy
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureDataProvider
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePicturePresenter
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureViewProxy
import com.briraren.app.ui.presentation.screens.signinmodal.SigninModalFragment
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import unnamed.CommonUtils

/**
 * The caller must pair screenIndex with a proxy of the matching type, such as 0 with
 * CreateAccountContactDetailViewProxy or 12 with DisconnectViewProxy. The cast in each branch runs
 * before the item id is checked, so a mismatched pair throws ClassCastException on any menu click,
 * not only on close. Both values are fixed for the listener's lifetime, so one instance serves
 * exactly one screen.
 */
class CloseMenuItemListener(val proxy: BaseViewProxy<*>, val screenIndex: Int) : Toolbar.OnMenuItemClickListener {
    /**
     * The when is the whole function body, and each branch's last expression is its Boolean
     * result. True tells the toolbar the click was handled; false lets other handling see it.
     * Indexes 0 to 28 each have their own branch, and every other value, including 29 and
     * negatives, falls to the else branch.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (screenIndex) {
        0 -> {
            val createAccountContactDetailProxy = proxy as CreateAccountContactDetailViewProxy
            // Only the close item is handled here; any other item id gives false straight away.
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = createAccountContactDetailProxy.presenter as CreateAccountContactDetailPresenter
                val dataProvider = presenter.dataProvider as CreateAccountContactDetailDataProvider
                // The create-account manager is cleared before the destination is chosen, so it is
                // emptied on both paths below.
                dataProvider.createAccountManager.clear()
                // The voucher flag decides where the user goes. With a voucher they get the
                // sign-in modal; without one the profile tab is selected.
                val isSignInFlow = dataProvider.voucherManager.hasVoucher
                // The flag is set before navigation on both paths, whichever destination follows.
                presenter.isSubmitting = true
                if (isSignInFlow)
                    // The presenter's activity is cast to ContainerActivity, so this path requires
                    // the screen to be hosted in that activity type.
                    CommonUtils.navigateToActivity(
                        SigninModalFragment::class.java,
                        "getName(...)",
                        presenter.activity as ContainerActivity
                    )
                else
                    presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
                // True is returned after either destination has been triggered.
                true
            }
        }
        1 -> {
            val createAccountNameProxy = proxy as CreateAccountNameViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = createAccountNameProxy.presenter as CreateAccountNamePresenter
                // The keyboard is hidden at once, and the close dialog is posted 200 ms later
                // rather than shown in the same call.
                AndroidUtil.hideKeyboard(presenter.activity)
                // Handler() with no Looper argument binds to the calling thread's Looper. Menu
                // clicks arrive on the main thread, so the dialog is shown there.
                Handler().postDelayed(
                    { presenter.showCloseDialog() },
                    200)
                true
            }
        }
        2 -> {
            val createAccountPhoneNumberProxy = proxy as CreateAccountPhoneNumberViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = createAccountPhoneNumberProxy.presenter as CreateAccountPhoneNumberPresenter
                // On the phone-number step, close behaves exactly like the system back action.
                presenter.activity.onBackPressed()
                true
            }
        }
        3 -> {
            val createClaimProxy = proxy as CreateClaimViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = createClaimProxy.presenter as CreateClaimPresenter
                AndroidUtil.hideKeyboard(presenter.activity)
                // This uses the same hide-keyboard-then-post-after-200-ms order as the name step
                // (index 1), here for the claim screen's close dialog.
                Handler().postDelayed(
                    { presenter.showCloseDialog() },
                    200)
                true
            }
        }
        4 -> {
            val createBusinessProfileProxy = proxy as CreateBusinessProfileViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = createBusinessProfileProxy.presenter
                // getActivity() may be null, for example when the screen is not attached. In that
                // case nothing happens, yet the branch still returns true.
                presenter.getActivity()?.onBackPressed()
                true
            }
        }
        5 -> {
            val creditProxy = proxy as CreditViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = creditProxy.presenter as CreditPresenter
                // On the credit screen, close simply forwards to back navigation on the
                // presenter's activity.
                presenter.activity.onBackPressed()
                true
            }
        }
        6 -> {
            val damageReportListProxy = proxy as DamageReportListViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = damageReportListProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        7 -> {
            val damageListProxy = proxy as DamagesListViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = damageListProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        8 -> {
            val damageSelectZoneProxy = proxy as DamagesSelectZoneViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = damageSelectZoneProxy.presenter
                // Both damage zone selection screens (indexes 8 and 9) close by opening the
                // damages list, not by going back one step. The activity must be a
                // ContainerActivity.
                CommonUtils.navigateToActivity(
                    DamagesListFragment::class.java,
                    "getName(...)",
                    (presenter as BasePresenter<*, *>).activity as ContainerActivity
                )
                true
            }
        }
        9 -> {
            val damagesSelectZoneInsideProxy = proxy as DamagesSelectZoneInsideViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = damagesSelectZoneInsideProxy.presenter
                CommonUtils.navigateToActivity(
                    DamagesListFragment::class.java,
                    "getName(...)",
                    (presenter as BasePresenter<*, *>).activity as ContainerActivity
                )
                true
            }
        }
        10 -> {
            val damageTakePictureProxy = proxy as DamageTakePictureViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = damageTakePictureProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        11 -> {
            val deliveryErrorProxy = proxy as DeliveryErrorViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = deliveryErrorProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        12 -> {
            val disconnectenProxy = proxy as DisconnectViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = disconnectenProxy.presenter as DisconnectionPresenter
                val dataProvider = presenter.dataProvider as DisconnectionDataProvider
                // The disconnection screen is the only branch whose close logs out and restarts,
                // through its data provider, with no back navigation.
                dataProvider.logoutAndRestart()
                true
            }
        }
        13 -> {
            val dropOffZoneMapProxy = proxy as DropOffZoneMapViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = dropOffZoneMapProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        14 -> {
            val syveFenAirportParkingProxy = proxy as SyveFenAirportParkingViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = syveFenAirportParkingProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        15 -> {
            val syveFenAirportTerminalProxy = proxy as SyveFenAirportTerminalViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = syveFenAirportTerminalProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        16 -> {
            val syveFenAwayProxy = proxy as SyveFenAwayViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = syveFenAwayProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        17 -> {
            val syveFenCompleteDeliveryAddressProxy = proxy as SyveFenCompleteDeliveryAddressViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = syveFenCompleteDeliveryAddressProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        18 -> {
            val syveFenInfosProxy = proxy as SyveFenInfosViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = syveFenInfosProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        19 -> {
            val syveFenNoteProxy = proxy as SyveFenNoteViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = syveFenNoteProxy.presenter as SyveFenNotePresenter
                // The keyboard is hidden before going back because this note screen takes text
                // input. The safe call on activity skips the back press when it is null but still
                // returns true.
                AndroidUtil.hideKeyboard(presenter.activity)
                presenter.activity?.onBackPressed()
                true
            }
        }
        20 -> {
            val syveFenPlaceProxy = proxy as SyveFenPlaceViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = syveFenPlaceProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        21 -> {
            val fullScreenPictureProxy = proxy as FullScreenPictureViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = fullScreenPictureProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        22 -> {
            val googleAccountAssociationProxy = proxy as GoogleAccountAssociationViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = googleAccountAssociationProxy.presenter as GoogleAccountAssociationPresenter
                // The account-association screen closes with a back press on its activity.
                presenter.activity.onBackPressed()
                true
            }
        }
        23 -> {
            val bralaLinProxy = proxy as BralaLinViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                // Search-bar visibility is read from the binding at click time. The keyboard is
                // hidden only while searchEditText is VISIBLE; when it is GONE or INVISIBLE, only
                // the back press runs.
                val isSearchBarDisplayed = bralaLinProxy.binding.searchEditText.visibility == View.VISIBLE
                val presenter = bralaLinProxy.presenter
                if (isSearchBarDisplayed)
                    AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        24 -> {
            val howToChargeCarProxy = proxy as HowToChargeCarViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = howToChargeCarProxy.presenter
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
        }
        25 -> {
            val identificationLoadingProxy = proxy as IdentificationLoadingViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = identificationLoadingProxy.presenter as IdentificationLoadingPresenter
                // A null progressState counts as not in error, because null == true is false. For
                // example, with no progress state yet, close takes the reselectBottomTab path.
                val isError = presenter.progressState?.isInError == true
                if (isError) {
                    // The analytics event is sent only on the error path, just before the profile
                    // tab is selected.
                    presenter.analyticsManager
                        .trackEvent(AnalyticsEvent("identity_close_error"))
                    presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
                } else {
                    // Without an error, the current bottom tab is reselected instead of switching
                    // to profile.
                    presenter.reselectBottomTab()
                }
                true
            }
        }
        26 -> {
            val identityCheckPictureProxy = proxy as IdentityCheckPictureViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = identityCheckPictureProxy.presenter as IdentityCheckPicturePresenter
                // Closing the picture check screen does not leave. It adds the give-up fragment on
                // top, the same as index 27 and the started-identification case in the else
                // branch.
                presenter.addFragment(IdentityGiveUpFragment(), false)
                true
            }
        }
        27 -> {
            val identityFrenchLicenseTakePictureProxy = proxy as IdentityFrenchLicenseTakePictureViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = identityFrenchLicenseTakePictureProxy.presenter as IdentityFrenchLicenseTakePicturePresenter
                presenter.addFragment(IdentityGiveUpFragment(), false)
                true
            }
        }
        28 -> {
            val identityGiveUpProxy = proxy as IdentityGiveUpViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = identityGiveUpProxy.presenter as IdentityGiveUpPresenter
                // The give-up screen itself closes with a back press, which leaves the give-up
                // screen and goes back.
                presenter.activity.onBackPressed()
                true
            }
        }
        else -> {
            // This branch is the fallback for every index not listed above. Any proxy that is not
            // an IdentityTakePictureViewProxy makes this cast throw.
            val identityTakePictureProxy = proxy as IdentityTakePictureViewProxy
            if (item.itemId != R.id.action_close)
                false
            else {
                val presenter = identityTakePictureProxy.presenter as IdentityTakePicturePresenter
                val dataProvider = presenter.dataProvider as IdentityTakePictureDataProvider

                // There are three outcomes. If identification has started, the give-up fragment is
                // added. If it has not, resetDocumentFlow is tried first, and only when it returns
                // false is the profile tab selected. For example, not started and reset returning
                // true means no tab change.
                if (dataProvider.identityManager.isIdentificationStarted()) {
                    presenter.addFragment(IdentityGiveUpFragment(), false)
                } else if (!NavigationUtil.resetDocumentFlow(presenter.activity))
                    presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
                // True is returned for all three outcomes, including when resetDocumentFlow
                // handled the close by itself.
                true
            }
        }
    }

}
