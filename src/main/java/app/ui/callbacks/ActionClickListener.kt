package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.briraren.app.core.bus.event.ResetCalendarEvent
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.model.Version
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampFragment
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesPresenter
import com.briraren.app.ui.presentation.screens.insurances.InsurancesViewProxy
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationModalDataProvider
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationModalPresenter
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationModalViewProxy
import com.briraren.app.ui.presentation.screens.localisationmoreinfo.LocalisationMoreInfoPresenter
import com.briraren.app.ui.presentation.screens.localisationmoreinfo.LocalisationMoreInfoViewProxy
import com.briraren.app.ui.presentation.screens.loginpin.LoginPinViewProxy
import com.briraren.app.ui.presentation.screens.partnercreditredeemed.PartnerCreditRedeemedViewProxy
import com.briraren.app.ui.presentation.screens.password499.Password499Presenter
import com.briraren.app.ui.presentation.screens.password499.Password499ViewProxy
import com.briraren.app.ui.presentation.screens.passwordchange.ChangePasswordViewProxy
import com.briraren.app.ui.presentation.screens.passwordforgot.ForgotPasswordDialogViewProxy
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewDataProvider
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewPresenter
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewViewProxy
import com.briraren.app.ui.presentation.screens.placeautocomplete.searchresults.PlaceAutocompleteViewHolder
import com.briraren.app.ui.presentation.screens.placespaindetails.PlaceSpainDetailsPresenter
import com.briraren.app.ui.presentation.screens.placespaindetails.PlaceSpainDetailsProvider
import com.briraren.app.ui.presentation.screens.placespaindetails.PlaceSpainDetailsViewProxy
import com.briraren.app.ui.presentation.screens.profilebirthdate.ProfileBirthdateViewProxy
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationInteraction
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationViewProxy
import com.briraren.app.ui.presentation.screens.proprofilecreated.ProProfileCreatedPresenter
import com.briraren.app.ui.presentation.screens.proprofilecreated.ProProfileCreatedViewProxy
import com.briraren.app.ui.presentation.screens.refusedaccountvoucher.RefusedAccountVoucherDataProvider
import com.briraren.app.ui.presentation.screens.refusedaccountvoucher.RefusedAccountVoucherPresenter
import com.briraren.app.ui.presentation.screens.refusedaccountvoucher.RefusedAccountVoucherViewProxy
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailPresenter
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailViewProxy
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryViewProxy
import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryViewProxy
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingFragment
import com.briraren.app.ui.presentation.screens.selectpayment.SelectPaymentViewProxy
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampPresenter
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampViewProxy
import com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo.TalviZaCenterLegalInfoModalPresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo.TalviZaCenterLegalInfoModalViewProxy
import com.briraren.app.ui.presentation.screens.spaintooyoung.SpainTooYoungPresenter
import com.briraren.app.ui.presentation.screens.spaintooyoung.SpainTooYoungViewProxy
import com.briraren.app.ui.presentation.screens.splash.SplashDataProvider
import com.briraren.app.ui.presentation.screens.splash.SplashPresenter
import com.briraren.app.ui.presentation.screens.splash.SplashViewProxy
import com.briraren.app.ui.presentation.screens.startvehiclechange.StartVehicleChangeDataProvider
import com.briraren.app.ui.presentation.screens.startvehiclechange.StartVehicleChangePresenter
import com.briraren.app.ui.presentation.screens.startvehiclechange.StartVehicleChangeViewProxy
import com.briraren.app.ui.presentation.screens.threedsecure.ThreeDSecurePresenter
import com.briraren.app.ui.presentation.screens.threedsecure.ThreeDSecureViewProxy
import com.briraren.app.ui.presentation.screens.transferbadgeaccmactivate.SolmeZaACCMActivatePresenter
import com.briraren.app.ui.presentation.screens.transferbadgeaccmactivate.SolmeZaACCMActivateViewProxy
import com.briraren.app.ui.presentation.screens.transferbadgedcaractivate.SolmeZaDCARActivatePresenter
import com.briraren.app.ui.presentation.screens.transferbadgedcaractivate.SolmeZaDCARActivateViewProxy
import com.briraren.app.ui.presentation.screens.transferbadgeinversactivate.SolmeZaInversActivateDataProvider
import com.briraren.app.ui.presentation.screens.transferbadgeinversactivate.SolmeZaInversActivatePresenter
import com.briraren.app.ui.presentation.screens.transferbadgeinversactivate.SolmeZaInversActivateViewProxy
import com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights.SolmeZaACCMLightsFragment
import com.briraren.app.ui.presentation.screens.transfertbadgedcarlights.SolmeZaDCARLightsFragment
import com.briraren.app.ui.presentation.screens.transfertbadgeinverslights.SolmeZaInversLightsFragment
import unnamed.ActivityNavigator

/**
 * Routes one click to a screen-specific action chosen by actionId, so a single listener class can
 * serve many screens. The target must be an instance of the type that the selected branch casts it
 * to, or the cast throws ClassCastException when the click arrives. Ids 0 to 28 each have their
 * own branch, and any other value, negative ones included, falls into the last branch. Both values
 * are fixed when the listener is built, so each listener always runs the same branch.
 */
class ActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch first casts target, and usually its presenter and data provider, to concrete
        // types before using them. A mismatch between actionId and the kind of target therefore
        // shows up only at click time, as an exception.
        when (actionId) {
            0 -> {
                // view: InsurancesViewProxy
                val proxy = target as InsurancesViewProxy
                // All the work for this action lives in the presenter, so this branch only
                // forwards the click.
                val presenter = proxy.presenter as InsurancesPresenter
                presenter.onContinueClicked()
            }
            1 -> {
                // view: KeyInformationModalViewProxy
                val proxy = target as KeyInformationModalViewProxy
                val presenter = proxy.presenter as KeyInformationModalPresenter
                val dataProvider = presenter.dataProvider as KeyInformationModalDataProvider

                // The preference is written only when the booking id resolves to a booking. If no
                // booking matches, nothing is stored, and the modal is still dismissed and may
                // still close the screen below.
                if (dataProvider.bookings.findBooking(dataProvider.bookingId) != null) {
                    dataProvider.preferences.preferences.edit {
                        // The key is the fixed prefix followed by the booking's id, so each
                        // booking has its own seen flag. For example, a booking with id 42 writes
                        // the flag under the prefix with 42 appended. orEmpty turns a null id into
                        // an empty suffix.
                        putBoolean("pref_has_seen_key_information_modal_" + dataProvider.bookings.findBooking(dataProvider.bookingId)?.id.orEmpty(), true)
                    }
                }
                // The sheet is dismissed on every click. Whether the screen behind it also closes
                // depends on shouldCloseModal below.
                presenter.bottomSheet.dismiss()

                if (presenter.shouldCloseModal) {
                    // This pops the host screen through the activity's back handling, on top of
                    // dismissing the sheet.
                    presenter.activity.onBackPressed()
                }
            }
            2 -> {
                // view: LocalisationMoreInfoViewProxy
                val proxy = target as LocalisationMoreInfoViewProxy
                val presenter = proxy.presenter as LocalisationMoreInfoPresenter
                // Closing the dialog fragment is the whole action, and nothing is saved or sent.
                presenter.dialogFragment.dismiss()
            }
            3 -> {
                // view: LoginPinViewProxy
                val proxy = target as LoginPinViewProxy
                // Reuses the resend button's own click handling, so this control behaves exactly
                // like tapping resend, with no logic of its own.
                proxy.binding.resendCodeButton.performClick()
            }
            4 -> {
                // view: PartnerCreditRedeemedViewProxy
                val proxy = target as PartnerCreditRedeemedViewProxy
                val presenter = proxy.presenter as BasePresenter<*, *>
                // Leaving the screen is the whole action. Any BasePresenter will do here, since
                // only its activity is used.
                presenter.activity.onBackPressed()
            }
            5 -> {
                // view: Password499ViewProxy
                val proxy = target as Password499ViewProxy
                val password = proxy.binding.passwordEdittext.text.toString()

                // An empty field only shows the error label, and nothing is submitted. Nothing in
                // this branch hides the label again, so once shown it stays visible through later
                // successful submissions.
                if (password.isEmpty()) {
                    proxy.binding.passwordErrorTextview.visibility = View.VISIBLE
                } else {
                    // The keyboard is hidden before submitting, and only when the text is
                    // non-empty. The activity comes from the same presenter object that is cast to
                    // Password499Presenter on the next lines.
                    AndroidUtil.hideKeyboard((proxy.presenter as BasePresenter<*, *>).activity)
                    val presenter = proxy.presenter as Password499Presenter
                    presenter.submitPassword(password)
                }
            }
            6 -> {
                // view: ChangePasswordViewProxy
                val proxy = target as ChangePasswordViewProxy
                // Validation and submission are delegated to a method on the proxy's companion
                // scope, which receives the proxy explicitly.
                ChangePasswordViewProxy.validateAndSubmit(proxy)
            }
            7 -> {
                // view: ForgotPasswordDialogViewProxy
                val proxy = target as ForgotPasswordDialogViewProxy
                // Like the change-password branch, this hands the proxy to a static-style handler
                // instead of a presenter.
                ForgotPasswordDialogViewProxy.onForgotPasswordClicked(proxy)
            }
            8 -> {
                // view: PdfViewViewProxy
                val proxy = target as PdfViewViewProxy
                val presenter = proxy.presenter as PdfViewPresenter

                // The file to share depends on the presenter's current pdfMode, so the same button
                // shares different documents in different modes.
                val fileName = (presenter.dataProvider as PdfViewDataProvider).getDocumentFile(presenter.pdfMode)
                // FileProvider turns the local file into a content URI under the given authority.
                // It throws IllegalArgumentException if the file is outside the paths configured
                // for that provider.
                val contentUri = FileProvider.getUriForFile(
                    presenter.context,
                    "com.virtuo.customer.provider",
                    fileName
                )

                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/pdf"
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                    // Without this flag the receiving app could not read the content URI it is
                    // handed.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // The send intent is started directly, with no chooser, and there is no catch
                // around this call.
                presenter.activity.startActivity(intent)
            }
            9 -> {
                // view: AddManuallyViewHolder
                val viewHolder = target as PlaceAutocompleteViewHolder.AddManuallyViewHolder
                // The click is forwarded to the holder's interaction callback, and the holder
                // itself keeps no state.
                viewHolder.interaction.onAddManuallyClick()
            }
            10 -> {
                // view: PlaceSpainDetailsViewProxy
                val proxy = target as PlaceSpainDetailsViewProxy
                val presenter = proxy.presenter as PlaceSpainDetailsPresenter

                val binding = proxy.binding
                val floor = binding.floorAddressEdittext.text.toString()
                val door = binding.doorAddressEdittext.text.toString()
                val dataProvider = presenter.dataProvider as PlaceSpainDetailsProvider
                // Both values are written as raw text, and empty strings are stored unchanged.
                // Nothing is validated before the screen closes.
                dataProvider.accountManager.value.floor = floor
                dataProvider.accountManager.value.door = door
                // Going back comes after both fields are stored, so the previous screen can read
                // the updated floor and door.
                presenter.activity.onBackPressed()
            }
            11 -> {
                // view: ProfileBirthdateViewProxy
                val proxy = target as ProfileBirthdateViewProxy
                // The proxy handles confirmation itself, with no presenter step in this branch.
                proxy.onConfirmClicked()
            }
            12 -> {
                // view: AddAddressManuallyViewHolder
                val interaction = target as ProProfileAddressModificationInteraction
                interaction.onAddManuallyClicked()
            }
            13 -> {
                // view: ProProfileAddressModificationViewProxy
                val proxy = target as ProProfileAddressModificationViewProxy
                val presenter = proxy.presenter as BasePresenter<*, *>
                // Like the other back-only branches, only the generic BasePresenter's activity is
                // needed.
                presenter.activity.onBackPressed()
            }
            14 -> {
                // view: ProProfileCreatedViewProxy
                val proxy = target as ProProfileCreatedViewProxy
                val presenter = proxy.presenter as ProProfileCreatedPresenter
                // The bottom bar is switched to the reservation category first. The
                // search-location fragment is then added on top of it.
                presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)

                val activity = presenter.activity
                val fragment = NavigationUtil.createSearchLocationFragment(activity)
                // The fragment is built from the presenter's activity and added with false as the
                // second argument, the same value used when adding the damages list below.
                presenter.addFragment(fragment, false)
            }
            15 -> {
                // view: RefusedAccountVoucherViewProxy
                val proxy = target as RefusedAccountVoucherViewProxy
                val presenter = proxy.presenter as RefusedAccountVoucherPresenter
                val dataProvider = presenter.dataProvider as RefusedAccountVoucherDataProvider
                val value = dataProvider.voucherManager
                // The stored voucher is cleared before switching category, so the reservation flow
                // no longer has this voucher.
                value.voucherInfo = null
                presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
            }
            16 -> {
                // view: SearchFailViewProxy
                val proxy = target as SearchFailViewProxy
                val presenter = proxy.presenter as SearchFailPresenter
                // Forwarding only, and the presenter decides what the action does.
                presenter.onActionClicked()
            }
            17 -> {
                // view: MyPositionViewHolder
                val viewHolder = target as SearchLocationViewHolder.MyPositionViewHolder
                // MyPosition is passed as a fixed item, so this click is reported the same way as
                // tapping a "my position" entry in the list.
                viewHolder.interactionInterface.onItemClicked(SearchLocationAdapterItem.MyPosition)
            }
            18 -> {
                // view: SelectCountryViewProxy
                val proxy = target as SelectCountryViewProxy
                val presenter = proxy.presenter as BasePresenter<*, *>
                // This branch and the next one do the same thing and differ only in the proxy type
                // they cast to.
                presenter.activity.onBackPressed()
            }
            19 -> {
                // view: SelectIdCountryViewProxy
                val proxy = target as SelectIdCountryViewProxy
                val presenter = proxy.presenter as BasePresenter<*, *>
                presenter.activity.onBackPressed()
            }
            20 -> {
                // view: SelectPaymentViewProxy
                val proxy = target as SelectPaymentViewProxy
                proxy.payWithNewCard()
            }
            21 -> {
                // view: SelectProfileRevampViewProxy
                val proxy = target as SelectProfileRevampViewProxy
                val presenter = proxy.presenter as SelectProfileRevampPresenter
                // The flag is cleared before going back, so whatever reacts to the back navigation
                // sees isNative as false.
                presenter.isNative = false
                presenter.activity.onBackPressed()
            }
            22 -> {
                // view: TalviZaCenterLegalInfoModalViewProxy
                val proxy = target as TalviZaCenterLegalInfoModalViewProxy
                val presenter = proxy.presenter as TalviZaCenterLegalInfoModalPresenter
                // Only the bottom sheet is dismissed, and the host screen stays open.
                presenter.bottomSheet.dismiss()
            }
            23 -> {
                // view: SpainTooYoungViewProxy
                val proxy = target as SpainTooYoungViewProxy
                val presenter = proxy.presenter as SpainTooYoungPresenter
                // Navigation is left entirely to the presenter.
                presenter.navigateToMakeReservation()
            }
            24 -> {
                // view: SplashViewProxy
                val proxy = target as SplashViewProxy
                val presenter = proxy.presenter as SplashPresenter
                val dataProvider = presenter.dataProvider as SplashDataProvider

                val configuration = dataProvider.configurationLoader.minimumVersion
                // An update is needed only when a minimum version is configured and it orders
                // strictly above the fixed version 5.0.34. A null minimum, or one equal to 5.0.34,
                // leads to dataProvider.launch() instead.
                val isUpdateNecessary =
                    configuration != null && Version("5.0.34") < configuration

                if (isUpdateNecessary) {
                    val appUpdateInfo = presenter.appUpdateInfo
                    if (appUpdateInfo != null) {
                        // When update info is available, an immediate in-app update is started
                        // through the Play Core update manager, with 123 as the request code that
                        // comes back to the activity's result callback.
                        presenter.appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE,
                            presenter.activity!!,
                            123
                        )
                    } else {
                        // Without update info, the store listing is opened instead. The market
                        // scheme is tried first, because it is handled only when a store app is
                        // installed.
                        try {
                            // Try to open google play app if installed
                            val uri = Uri.parse("market://details?id=com.virtuo.customer")
                            presenter.activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            // Open google play in browser in case of app not installed
                            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.virtuo.customer")
                            // This fallback runs only when no activity handles the market URI, and
                            // it opens the same listing over https.
                            presenter.activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    }
                } else {
                    // Reached only when no update is required, and it continues the normal
                    // start-up.
                    dataProvider.launch()
                }
            }
            25 -> {
                // view: StartVehicleChangeViewProxy
                val proxy = target as StartVehicleChangeViewProxy
                val presenter = proxy.presenter as StartVehicleChangePresenter
                val dataProvider = presenter.dataProvider as StartVehicleChangeDataProvider

                // If there is no active booking, the services become an empty list and
                // oldGreenLockerId becomes null, so no values from a previous booking remain.
                val booking = dataProvider.bookings.findActiveBooking()
                dataProvider.checkInOutManager.selectedAdditionalServices = booking?.additionalServices ?: emptyList()
                // The photo tags are cleared so that tags from an earlier inventory do not carry
                // over into this vehicle change.
                dataProvider.checkInOutManager.photosTag.clear()
                dataProvider.checkInOutManager.oldGreenLockerId = booking?.greenLockerId
                // The damages list is added only after the shared check-in/out state above has
                // been reset. It is opened with the VEHICLE_CHANGE inventory type.
                presenter.addFragment(
                    DamagesListFragment.newInstance(CheckInOutManager.InventoryType.VEHICLE_CHANGE),
                    false
                )
            }
            26 -> {
                // view: ThreeDSecureViewProxy
                val proxy = target as ThreeDSecureViewProxy
                val presenter = proxy.presenter as ThreeDSecurePresenter
                // The flag is set before going back, so code that runs on leaving the screen sees
                // the confirmation.
                presenter.confirmed = true
                presenter.activity.onBackPressed()
            }
            27 -> {
                // view: SolmeZaACCMActivateViewProxy
                val proxy = target as SolmeZaACCMActivateViewProxy
                val presenter = proxy.presenter as SolmeZaACCMActivatePresenter
                val fragment = SolmeZaACCMLightsFragment()
                // The lights fragment replaces the current one. Each of these activation branches
                // passes the same true and false arguments.
                presenter.replaceFragment(fragment, true, false)
            }
            28 -> {
                // view: SolmeZaDCARActivateViewProxy
                val proxy = target as SolmeZaDCARActivateViewProxy
                val presenter = proxy.presenter as SolmeZaDCARActivatePresenter
                val fragment = SolmeZaDCARLightsFragment()
                // This mirrors the previous branch, with the DCAR lights fragment instead.
                presenter.replaceFragment(fragment, true, false)
            }
            else -> {
                // view: SolmeZaInversActivateViewProxy
                val proxy = target as SolmeZaInversActivateViewProxy
                val presenter = proxy.presenter as SolmeZaInversActivatePresenter
                val dataProvider = presenter.dataProvider as SolmeZaInversActivateDataProvider
                // The current doorsLocked value is read once, at click time. Later changes are not
                // passed on to the fragment.
                val isChecked = dataProvider.doorsLocked
                val fragment = SolmeZaInversLightsFragment()
                // The flag is handed to the lights fragment under the key param_doors_locked,
                // which that fragment must read by the same key.
                fragment.arguments = bundleOf(
                    "param_doors_locked" to isChecked
                )
                presenter.replaceFragment(fragment, true, false)
            }
        }
    }
}
