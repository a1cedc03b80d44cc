/*
 * Routes a view click to one screen action, chosen by the integer clickId the listener was built
 * with and applied to the object held in target. onClick casts target to the type the chosen
 * branch expects, such as a view proxy, presenter, view holder or plain function. It usually
 * reaches a presenter through that object, then navigates, dismisses, requests permissions or
 * submits input. Both properties are fixed at construction, so one instance runs the same branch
 * on each click, and the clicked view is never read.
 */
package app.picture.tasks

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.aboutproprofile.AboutProProfilePresenter
import com.briraren.app.ui.presentation.screens.aboutproprofile.AboutProProfileViewProxy
import com.briraren.app.ui.presentation.screens.accident.AccidentPresenter
import com.briraren.app.ui.presentation.screens.accident.subscreens.contact.ContactDataProvider
import com.briraren.app.ui.presentation.screens.accident.subscreens.contact.ContactPresenter
import com.briraren.app.ui.presentation.screens.accident.subscreens.contact.ContactViewProxy
import com.briraren.app.ui.presentation.screens.accidentfinished.AccidentFinishedDataProvider
import com.briraren.app.ui.presentation.screens.accidentfinished.AccidentFinishedPresenter
import com.briraren.app.ui.presentation.screens.accidentfinished.AccidentFinishedViewProxy
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardPresenter
import com.briraren.app.ui.presentation.screens.addpromocode.AddPromoCodePresenter
import com.briraren.app.ui.presentation.screens.addpromocode.AddPromoCodeViewProxy
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherPresenter
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherViewProxy
import com.briraren.app.ui.presentation.screens.bluetoothactivation.BluetoothActivationPresenter
import com.briraren.app.ui.presentation.screens.bluetoothactivation.BluetoothActivationViewProxy
import com.briraren.app.ui.presentation.screens.bluetoothauthorization.BluetoothAuthorizationPresenter
import com.briraren.app.ui.presentation.screens.bluetoothauthorization.BluetoothAuthorizationViewProxy
import com.briraren.app.ui.presentation.screens.bookingcancel.BookingCancelViewProxy
import com.briraren.app.ui.presentation.screens.bookingconfirmedmodal.BookingConfirmedModalPresenter
import com.briraren.app.ui.presentation.screens.bookingconfirmedmodal.BookingConfirmedModalViewProxy
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailDataProvider
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailPresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailRevampViewHolder
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewProxy
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalPresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalViewProxy
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationDataProvider
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationPresenter
import com.briraren.app.ui.presentation.screens.bookingmodification.BookingModificationViewHolder
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationViewProxy
import com.briraren.app.ui.presentation.screens.bookingmodifyquotation.BookingModifyQuotationDataProvider
import com.briraren.app.ui.presentation.screens.bookingmodifyquotation.BookingModifyQuotationPresenter
import com.briraren.app.ui.presentation.screens.bookingmodifyquotation.BookingModifyQuotationViewProxy
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessPresenter
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessViewProxy
import com.briraren.app.ui.presentation.screens.changephonenumber.ChangePhoneNumberViewProxy
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoFragment
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationPresenter
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationViewProxy
import com.briraren.app.ui.presentation.screens.completeaccountvoucher.CompleteAccountVoucherPresenter
import com.briraren.app.ui.presentation.screens.completeaccountvoucher.CompleteAccountVoucherViewProxy
import com.briraren.app.ui.presentation.screens.completeaddress.CompleteAddressViewProxy
import com.briraren.app.ui.presentation.screens.confirm208inventory.ConfirmPeugeotInventoryViewProxy
import com.briraren.app.ui.presentation.screens.contactcountry.ContactCountryFragment
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileFragment
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfilePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingFragment
import com.briraren.app.ui.presentation.screens.updatebookingcar.UpdateBookingCarFragment
import com.virtuo.customer.R
import kotlin.jvm.functions.Function0
import dialoglisteners.BookingConfirmedClickListener

/*
 Shared click listener: clickId selects which screen action runs on the given target.
 */

class ViewClickListener(val target: Any, val clickId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Ids 0 to 28 each have their own branch and every other id, negative ones included, takes
        // the final else. Every cast is unchecked at build time, so a clickId paired with a target
        // of the wrong type throws ClassCastException only when the view is clicked.
        when (clickId) {

            0 -> {
                // The target is any zero-argument function, and whatever it returns is discarded.
                val onClose = target as Function0<*>
                onClose.invoke()
            }

            1 -> {
                val proxy = target as AboutProProfileViewProxy
                val presenter = proxy.presenter as AboutProProfilePresenter
                val fragment = CreateBusinessProfileFragment()
                // The mode travels in the fragment arguments under the "param_mode" key, and it is
                // set before showFragment so the fragment can read it when it starts.
                fragment.arguments = bundleOf("param_mode" to CreateBusinessProfilePresenter.AddBillingMode.MODE_CREATE)
                presenter.showFragment(
                    fragment,
                    true,
                    ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY_OVER_BLURRY
                )
            }

            2 -> {
                val presenter = target as AccidentPresenter
                presenter.addFragment(KeyFragment(), false)
            }

            3 -> {
                val proxy = target as ContactViewProxy
                val presenter = proxy.presenter as ContactPresenter
                // This is an exact, case-sensitive match on the code. An empty result still opens
                // the country fragment, with an empty list.
                val virtuoHelpContacts = (presenter.dataProvider as ContactDataProvider).configLoader.contacts
                    .filter { it.code == "virtuo-help" }
                // The filtered list is copied into an ArrayList because newInstance is given that
                // concrete type.
                val fragment =
                    ContactCountryFragment.newInstance(ArrayList(virtuoHelpContacts))
                presenter.replaceFragment(fragment, false, false)
            }

            4 -> {
                val proxy = target as AccidentFinishedViewProxy
                val presenter = proxy.presenter as AccidentFinishedPresenter
                // Navigation is locked before the accident manager moves on, so it stays locked
                // while the steps advance and the back press runs.
                presenter.navigationLocked = true
                val dataProvider = presenter.dataProvider as AccidentFinishedDataProvider
                // A null accidentSettings or a null steps list falls through the safe calls to
                // false, so a missing configuration takes the branch without a badge step.
                val hasBadgeStep =
                    dataProvider.accidentManager.accidentSettings?.steps?.contains(AccidentManager.Step.BADGE) ?: false
                if (hasBadgeStep) {
                    // The flag is written before nextStep in both branches, so nextStep sees the
                    // current choice. Each branch then pops the screen with a back press.
                    dataProvider.accidentManager.hasBadgeStep = true
                    dataProvider.accidentManager.nextStep()
                    presenter.activity.onBackPressed()
                } else {
                    // Without a badge step the manager advances one step further
                    dataProvider.accidentManager.hasBadgeStep = false
                    dataProvider.accidentManager.nextStep()
                    dataProvider.accidentManager.nextStep()
                    presenter.activity.onBackPressed()
                }
            }

            5 -> {
                val presenter = target as AddCreditCardPresenter
                // The safe call makes this a no-op when no dialog is attached.
                presenter.dialog?.dismiss()
            }

            6 -> {
                val proxy = target as AddPromoCodeViewProxy
                val promoCode = proxy.binding.promoCodeEdittext.text.toString()
                // The check runs on the untrimmed text, so only a truly empty field shows the
                // error. A value of two spaces has length 2 and is submitted as is.
                if (promoCode.isEmpty()) {
                    proxy.binding.promoCodeInputlayout.error =
                        proxy.context.getString(R.string.promo_code_error_message)
                } else {
                    (proxy.presenter as AddPromoCodePresenter).submitPromoCode(promoCode)
                }
            }

            7 -> {
                val proxy = target as AddVoucherViewProxy
                val presenter = proxy.presenter as AddVoucherPresenter
                // Unlike the promo code branch, the text is trimmed and there is no empty check. A
                // null editable becomes an empty string, which is still passed to searchVoucher.
                val voucher = proxy.binding.voucherEditText.text?.toString()?.trim() ?: ""
                presenter.searchVoucher(voucher)
            }

            8 -> {
                val proxy = target as BluetoothActivationViewProxy
                val presenter = proxy.presenter as BluetoothActivationPresenter
                // The result comes back with request code 52, and nothing starts when activity is
                // null.
                val bluetoothSettingsIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                presenter.activity?.startActivityForResult(bluetoothSettingsIntent, 52)
            }

            9 -> {
                val proxy = target as BluetoothAuthorizationViewProxy
                val presenter = proxy.presenter as BluetoothAuthorizationPresenter
                // When initialCtaShown is true, the two Bluetooth runtime permissions are
                // requested with the same request code 52 used by the activation branch. Otherwise
                // the user is sent to the app settings screen through AndroidUtil.
                if (presenter.initialCtaShown) {
                    presenter.permissionHelper.requestPermissions(
                        presenter.activity,
                        listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"),
                        52
                    )
                } else {
                    presenter.activity.startActivity(AndroidUtil.createAppSettingsIntent())
                }
            }

            // The action is reached through a function called on the class name, which receives
            // the proxy itself.
            10 -> BookingCancelViewProxy.onConfirmClicked(target as BookingCancelViewProxy)

            11 -> {
                val proxy = target as BookingConfirmedModalViewProxy
                val presenter = proxy.presenter as BookingConfirmedModalPresenter
                // Android 13 is API level 33, the first level where notification posting is a
                // runtime permission. Below it, and when the permission is already granted, the
                // modal is closed directly with its bottom sheet dialog.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!presenter.permissionHelper.isPermissionGranted(presenter.activity, "android.permission.POST_NOTIFICATIONS")) {
                        // The dialog is built on the presenter context. Each button gets its own
                        // BookingConfirmedClickListener, with id 0 for the positive button and 1
                        // for the negative one, so closing the modal is left to those listeners.
                        AlertDialog.Builder(presenter.context)
                            .setMessage(R.string.booking_confirmation_alert_notification_body)
                            .setPositiveButton(
                                R.string.booking_confirmation_alert_notification_positive,
                                BookingConfirmedClickListener(presenter, 0)
                            )
                            .setNegativeButton(
                                R.string.booking_confirmation_alert_notification_negative,
                                BookingConfirmedClickListener(presenter, 1)
                            ).show()
                    } else {
                        presenter.onDismiss(presenter.bottomSheet.dialog)
                    }
                } else {
                    presenter.onDismiss(presenter.bottomSheet.dialog)
                }
            }

            12 -> {
                val holder = target as BookingDetailRevampViewHolder.AdditionalDriversViewHolder
                // The holder only exposes its interaction, so that interaction must be the
                // BookingDetailViewProxy for the cast to succeed. The presenter is then taken from
                // it.
                val presenter = (holder.interaction as BookingDetailViewProxy).presenter as BookingDetailPresenter
                presenter.addAdditionalDriver(true)
            }

            13 -> {
                val holder = target as BookingDetailRevampViewHolder.AskTalviZaCenterViewHolder
                holder.interaction.onAskTalviZaCenterClick()
            }

            14 -> {
                val holder = target as BookingDetailRevampViewHolder.BookingStatusViewHolder
                holder.interaction.onStatusHistoryClick()
            }

            15 -> {
                val holder = target as BookingDetailRevampViewHolder.DocumentsViewHolder
                holder.interaction.onContractsClick()
            }

            16 -> {
                val holder = target as BookingDetailRevampViewHolder.ElectricCarViewHolder
                val presenter = (holder.interaction as BookingDetailViewProxy).presenter as BookingDetailPresenter
                val booking = presenter.booking
                val dataProvider = presenter.dataProvider as BookingDetailDataProvider
                val address = booking.deliveryAddress
                // The position is chosen in order: the delivery address coordinates if an address
                // exists, otherwise the location of the parking with the booking's parkingId. If
                // no parking matches, it is LatLng(0.0, 0.0). For example, a booking with no
                // delivery address and an unknown parking id opens the fragment at latitude 0 and
                // longitude 0.
                val bookingPosition = if (address != null) {
                    LatLng(address.latitude, address.longitude)
                } else {
                    dataProvider.locations.findParkingById(booking.parkingId)?.toLatLng() ?: LatLng(0.0, 0.0)
                }
                presenter.addFragment(VelriVoFragment.newInstance(booking, bookingPosition), false)
            }

            17 -> {
                val proxy = target as BookingDetailViewProxy
                val presenter = proxy.presenter as BookingDetailPresenter
                // The event is tracked on every API level, but the permission request below only
                // runs from API 33.
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_activate_notification"))
                if (Build.VERSION.SDK_INT >= 33) {
                    // The flag is stored before the request starts, so it is already set when the
                    // permission result arrives. It is true when the helper says no rationale
                    // should be shown. The request uses code 623.
                    presenter.hasPendingPermissionRequest =
                            !presenter.permissionHelper.shouldShowNotificationRationale(presenter.activity)
                    presenter.permissionHelper.requestPermissions(
                            presenter.activity,
                            listOf("android.permission.POST_NOTIFICATIONS"),
                            623
                    )
                }
            }

            18 -> {
                val proxy = target as BookingDetailStatusHistoryModalViewProxy
                val presenter = proxy.presenter as BookingDetailStatusHistoryModalPresenter
                // Only the bottom sheet is dismissed here. No analytics or navigation follow.
                presenter.bottomSheet.dismiss()
            }

            19 -> {
                val holder = target as BookingModificationViewHolder.CarModelViewHolder
                val presenter = (holder.interaction as BookingModificationViewProxy).presenter as BookingModificationPresenter
                // The analytics event is sent before the fragment is added, so it is recorded even
                // if the navigation fails afterwards.
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_modif_change_car"))
                presenter.addFragment(UpdateBookingCarFragment(), false)
            }

            20 -> {
                val holder = target as BookingModificationViewHolder.FlightInfoViewHolder
                // The flight info holder delegates straight to its interaction's
                // onInsuranceSelected.
                holder.interaction.onInsuranceSelected()
            }

            21 -> {
                val holder = target as BookingModificationViewHolder.StationViewHolder
                val presenter = (holder.interaction as BookingModificationViewProxy).presenter as BookingModificationPresenter
                presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_modif_change_station"))
                // The parking selection screen receives the booking held by the modification data
                // provider, not the one held by the presenter.
                presenter.addFragment(SelectParkingFragment.newInstance((presenter.dataProvider as BookingModificationDataProvider).booking), false)
            }

            22 -> (target as BookingModificationViewProxy).onCtaClick()

            23 -> {
                val proxy = target as BookingModifyQuotationViewProxy
                val presenter = proxy.presenter as BookingModifyQuotationPresenter
                // The bottom bar is updated with true before the request starts. The booking id is
                // force-unwrapped, so a quotation without a booking throws before anything is
                // sent.
                presenter.updateBottomBar(true)
                // Only one change is sent per click. A duration change passes the new end and a
                // null distance. Otherwise a null end and the total distance are passed, for
                // example a package distance of 200 plus 50 additional gives 250.
                if (presenter.durationChange) {
                    (presenter.dataProvider as BookingModifyQuotationDataProvider).updateBooking(
                        presenter.quotation.booking!!.id,
                        presenter.quotation.to,
                        null,
                    )
                } else {
                    (presenter.dataProvider as BookingModifyQuotationDataProvider).updateBooking(
                        presenter.quotation.booking!!.id,
                        null,
                        presenter.quotation.packageDistance + presenter.additionalDistance,
                    )
                }
            }

            24 -> {
                val proxy = target as BusinessInvitationSuccessViewProxy
                val presenter = proxy.presenter as BusinessInvitationSuccessPresenter
                // The val is assigned once in each branch, which Kotlin accepts as definite
                // assignment. The bottom category is selected before the fragment is added.
                val fragment: BaseFragment
                if (presenter.isFromRegisterAccount) {
                    presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
                    // Coming from account registration leads to PIN creation in account completion
                    // mode under the profile tab. Any other origin leads to the search location
                    // screen under the reservation tab.
                    fragment = CreateAccountPinFragment.newInstance(isAccountCompletion = true)
                } else {
                    presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                    fragment = NavigationUtil.createSearchLocationFragment(presenter.activity)
                }
                presenter.addFragment(fragment, false)
            }

            25 -> (target as ChangePhoneNumberViewProxy).onConfirmClicked()

            26 -> {
                val proxy = target as ChooseLocationViewProxy
                val presenter = proxy.presenter as ChooseLocationPresenter
                // The flag is cleared before the back press, so any code run while the screen is
                // popped already sees it as false.
                presenter.isNative = false
                presenter.activity.onBackPressed()
            }

            27 -> {
                val proxy = target as CompleteAccountVoucherViewProxy
                val presenter = proxy.presenter as CompleteAccountVoucherPresenter
                // The PIN screen is opened in modal mode, and addFragment is passed false as its
                // second argument.
                presenter.addFragment(CreateAccountPinFragment.newInstance(isModal = true), false)
            }

            28 -> {
                val proxy = target as CompleteAddressViewProxy
                // The proxy handles the whole submission itself, and this listener adds no checks
                // of its own.
                proxy.submitAddress()
            }

            else -> ConfirmPeugeotInventoryViewProxy.onCallToActionClicked(target as ConfirmPeugeotInventoryViewProxy)
        }
    }

}
