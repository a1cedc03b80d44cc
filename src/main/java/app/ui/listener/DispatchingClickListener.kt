/*
 * Routes one click to one of many screen actions, picked by the integer kind fixed at
 * construction. Each branch casts target to the type that kind expects, so a kind paired with the
 * wrong target fails with ClassCastException only when the view is clicked. Most branches reach
 * the screen's presenter through its view proxy and then track an analytics event, push or replace
 * a fragment, update shared check-in/out or account state, or publish an event on the presenter's
 * rxBus subject. Kinds 0 through 28 have their own branches, and any other value treats target as
 * an InsurancesPresenter. The listener keeps no state between clicks beyond target and kind.
 */
package app.ui.listener

import android.app.Activity
import android.view.View
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.briraren.app.core.bus.event.ChangedNoteEvent
import com.briraren.app.core.bus.event.ConfirmCardChangeEvent
import com.briraren.app.core.bus.event.ReselectDatesAfterDeliveryDateIssueEvent
import com.briraren.app.core.bus.event.SwitchToPickupAfterOutOfZoneEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.VehicleLocation
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationFragment
import com.briraren.app.ui.presentation.screens.confirmcardchange.ConfirmCardChangePresenter
import com.briraren.app.ui.presentation.screens.confirmcardchange.ConfirmCardChangeViewProxy
import com.briraren.app.ui.presentation.screens.confirmdeliverymap.ConfirmDeliveryMapPresenter
import com.briraren.app.ui.presentation.screens.confirmdeliverymap.ConfirmDeliveryMapViewProxy
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryViewProxy
import com.briraren.app.ui.presentation.screens.createaccountcontactdetail.CreateAccountContactDetailFragment
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameDataProvider
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNamePresenter
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameViewProxy
import com.briraren.app.ui.presentation.screens.createaccountpassword.CreateAccountPasswordViewProxy
import com.briraren.app.ui.presentation.screens.createaccountphonenumber.CreateAccountPhoneNumberViewProxy
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileViewProxy
import com.briraren.app.ui.presentation.screens.credit.CreditPresenter
import com.briraren.app.ui.presentation.screens.credit.CreditViewProxy
import com.briraren.app.ui.presentation.screens.damagescheckin.DamagesCheckinPresenter
import com.briraren.app.ui.presentation.screens.damagescheckin.DamagesCheckinViewProxy
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.briraren.app.ui.presentation.screens.damagesselectzoneinside.DamagesSelectZoneInsideViewProxy
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorDataProvider
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorMode
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorPresenter
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorViewProxy
import com.briraren.app.ui.presentation.screens.depositmoreinfo.DepositMoreInfoPresenter
import com.briraren.app.ui.presentation.screens.depositmoreinfo.DepositMoreInfoViewProxy
import com.briraren.app.ui.presentation.screens.endrentalairport.parking.SyveFenAirportParkingDataProvider
import com.briraren.app.ui.presentation.screens.endrentalairport.parking.SyveFenAirportParkingFragment
import com.briraren.app.ui.presentation.screens.endrentalairport.parking.SyveFenAirportParkingPresenter
import com.briraren.app.ui.presentation.screens.endrentalairport.parking.SyveFenAirportParkingViewProxy
import com.briraren.app.ui.presentation.screens.endrentalairport.terminal.SyveFenAirportTerminalDataProvider
import com.briraren.app.ui.presentation.screens.endrentalairport.terminal.SyveFenAirportTerminalPresenter
import com.briraren.app.ui.presentation.screens.endrentalairport.terminal.SyveFenAirportTerminalViewProxy
import com.briraren.app.ui.presentation.screens.endrentalbelongings.SyveFenBelongingsDataProvider
import com.briraren.app.ui.presentation.screens.endrentalbelongings.SyveFenBelongingsPresenter
import com.briraren.app.ui.presentation.screens.endrentalbelongings.SyveFenBelongingsViewProxy
import com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress.SyveFenCompleteDeliveryAddressViewProxy
import com.briraren.app.ui.presentation.screens.endrentalnote.SyveFenNotePresenter
import com.briraren.app.ui.presentation.screens.endrentalnote.SyveFenNoteViewProxy
import com.briraren.app.ui.presentation.screens.endrentalplace.SyveFenPlaceFragment
import com.briraren.app.ui.presentation.screens.endrentalplace.SyveFenPlaceViewProxy
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosPresenter
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosViewProxy
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePictureFragment
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter
import com.briraren.app.ui.presentation.screens.fuel.FuelDataProvider
import com.briraren.app.ui.presentation.screens.fuel.FuelPresenter
import com.briraren.app.ui.presentation.screens.fuel.FuelViewProxy
import com.briraren.app.ui.presentation.screens.googleaccountassociation.GoogleAccountAssociationViewProxy
import com.briraren.app.ui.presentation.screens.help.HelpHomeBookingViewHolder
import com.briraren.app.ui.presentation.screens.help.HelpListAdapter
import com.briraren.app.ui.presentation.screens.help.HelpPresenter
import com.briraren.app.ui.presentation.screens.help.HelpViewProxy
import com.briraren.app.ui.presentation.screens.helpbookingdetail.HelpBookingDetailPresenter
import com.briraren.app.ui.presentation.screens.helpbookingdetail.HelpBookingDetailViewProxy
import com.briraren.app.ui.presentation.screens.helpsearch.HelpSearchViewProxy
import com.briraren.app.ui.presentation.screens.quanorel.QuanoRelPresenter
import com.briraren.app.ui.presentation.screens.quanorel.QuanoRelViewProxy
import com.briraren.app.ui.presentation.screens.privevo.PriveVoViewProxy
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalPresenter
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewHolder
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewProxy
import com.briraren.app.ui.presentation.screens.insurances.InsurancesPresenter
import com.briraren.app.ui.presentation.screens.searchnewaddress.SearchNewAddressFragment
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.virtuo.customer.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Click listener shared by several screens; [kind] selects the action performed on [target].
 */
class DispatchingClickListener(
	val target: Any,
	val kind: Int
) : View.OnClickListener {

	/**
	 * The clicked view v is read only by kinds 11 and 19, which use it to find and dismiss the
	 * dialog that contains it.
	 */
	override fun onClick(v: View) {
		// Each branch matches one exact value, so the position of kind 0 near the end does not
		// change dispatch; negative values and values above 28 fall through to the final branch.
		when (kind) {
			1 -> {
				// Tracks the address-edit event before pushing the address search screen, so the
				// event is recorded even if navigation does not complete.
				val proxy = target as ConfirmDeliveryMapViewProxy
				val presenter = proxy.presenter as ConfirmDeliveryMapPresenter
				presenter.analyticsManager.track(AnalyticsEvent("DNC_Edit_Address"))
				presenter.pushFragment(SearchNewAddressFragment(), false)
			}
			// The proxy handles its own continue action and receives itself as the argument.
			2 -> (target as ConfirmInventoryViewProxy).let { it.onContinueClicked(it) }
			3 -> {
				val proxy = target as CreateAccountNameViewProxy
				// The value from nameEdittext is later stored as the account's lastname, and
				// firstNameEdittext as its firstname.
				val name = proxy.binding.nameEdittext.text.toString()
				val binding = proxy.binding
				val firstName = binding.firstNameEdittext.text.toString()
				// Both fields are checked before either result is used, so both error messages can
				// appear after one click; e.g. an empty name with a filled first name sets only
				// the name error and does not navigate.
				val isNameValid = proxy.isNameFilled()
				if (!isNameValid) {
					binding.nameInputLayout.error = proxy.context.getString(R.string.create_account_identity_name_error)
				}
				val isFirstNameValid = proxy.isFirstNameFilled()
				if (!isFirstNameValid) {
					binding.firstNameInputLayout.error =
						proxy.context.getString(R.string.create_account_identity_firstname_error)
				}
				// Only when both fields pass are the keyboard hidden, the names saved and the next
				// screen pushed.
				if (isFirstNameValid && isNameValid) {
					AndroidUtil.hideKeyboard((proxy.presenter as BasePresenter<*, *>).activity)
					val presenter = proxy.presenter as CreateAccountNamePresenter
					val fragment = CreateAccountContactDetailFragment()
					// The next screen receives the presenter's invitationId and email under these
					// two argument keys.
					fragment.arguments = bundleOf(
						"param_invitation_id" to presenter.invitationId,
						"param_email" to presenter.email
					)
					// The names are written into the shared createAccountManager before the push,
					// so they are already set when the contact-detail screen starts.
					val dataProvider = presenter.dataProvider as CreateAccountNameDataProvider
					dataProvider.createAccountManager.lastname = name
					dataProvider.createAccountManager.firstname = firstName
					presenter.analyticsManager.track(AnalyticsEvent("First and last name sent", "Sent_First_Last_Name"))
					presenter.pushFragment(fragment, false)
				}
			}
			4 -> (target as CreateAccountPasswordViewProxy).submitPassword()
			5 -> (target as CreateAccountPhoneNumberViewProxy).submitAccount()
			6 -> (target as CreateBusinessProfileViewProxy).validateAndSubmit()
			7 -> {
				val proxy = target as CreditViewProxy
				val presenter = proxy.presenter as CreditPresenter
				presenter.analyticsManager.track(AnalyticsEvent("referral_credit_rental"))
				presenter.pushFragment(WebviewFragment.newReferralInstance(), false)
			}
			8 -> {
				val proxy = target as DamagesCheckinViewProxy
				val presenter = proxy.presenter as DamagesCheckinPresenter
				// Opens the damages list in CHECKIN inventory mode.
				presenter.pushFragment(DamagesListFragment.newInstance(CheckInOutManager.InventoryType.CHECKIN), false)
			}
			9 -> {
				// Closing this zone screen is a plain back press on the presenter's activity.
				val proxy = target as DamagesSelectZoneInsideViewProxy
				(proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
			}
			10 -> {
				val proxy = target as DeliveryErrorViewProxy
				val presenter = proxy.presenter as DeliveryErrorPresenter
				// The when is used as an expression with no else, so it compiles only if these two
				// modes cover every DeliveryErrorMode; each branch tracks, navigates and then
				// yields the event to publish.
				val event: Any = when (presenter.mode) {
					is DeliveryErrorMode.OutOfZone -> {
						presenter.analyticsManager.track(
							AnalyticsEvent(
								"DNC select station from out of Zone",
								"DNC_Select_Station_From_Out_Of_Zone"
							)
						)
						// Pops back to the location chooser by its class name; if the activity is
						// not a ContainerActivity the as? cast gives null and nothing is popped,
						// but the event is still published.
						val name = ChooseLocationFragment::class.java.name
						(presenter.activity as? ContainerActivity)?.popBackStackTo(name)
						// The event carries the parking held by the delivery-error data provider.
						SwitchToPickupAfterOutOfZoneEvent((presenter.dataProvider as DeliveryErrorDataProvider).parking)
					}
					is DeliveryErrorMode.Dates -> {
						presenter.analyticsManager.track(
							AnalyticsEvent(
								"DNC select station from out of Hours",
								"DNC_Select_Station_From_Out_Of_Hours"
							)
						)
						// Goes back one screen, then yields the event asking for dates to be
						// chosen again.
						presenter.activity.onBackPressed()
						ReselectDatesAfterDeliveryDateIssueEvent()
					}
				}
				// Publishing comes after the branch's navigation has already run.
				presenter.rxBus.subject.onNext(event)
			}
			11 -> {
				val proxy = target as DepositMoreInfoViewProxy
				// findFragment throws IllegalStateException if v is not inside a fragment's view.
				FragmentManager.findFragment<DialogFragment>(v).dismiss()
			}
			12 -> {
				val proxy = target as SyveFenAirportParkingViewProxy
				// A null or blank parking selection makes the click do nothing.
				if (!proxy.selectedParking.isNullOrBlank()) {
					val presenter = proxy.presenter as SyveFenAirportParkingPresenter
					val parkingName = proxy.selectedParking
					val dataProvider = presenter.dataProvider as SyveFenAirportParkingDataProvider
					val checkInOutManager = dataProvider.checkInOutManager
					val location = dataProvider.checkInOutManager.vehicleLocation
					// Copies the existing location so fields set earlier, such as the terminal
					// from kind 13, are kept and only parking changes; with no location yet, a
					// default VehicleLocation is used as the base.
					checkInOutManager.vehicleLocation =
						(location ?: VehicleLocation()).copy(parking = parkingName)
					presenter.pushFragment(SyveFenPlaceFragment(), true)
				}
			}
			13 -> {
				val proxy = target as SyveFenAirportTerminalViewProxy
				// A null or blank terminal selection makes the click do nothing.
				if (!proxy.selectedTerminal.isNullOrBlank()) {
					val presenter = proxy.presenter as SyveFenAirportTerminalPresenter
					val terminal = proxy.selectedTerminal
					val dataProvider = presenter.dataProvider as SyveFenAirportTerminalDataProvider
					val checkInOutManager = dataProvider.checkInOutManager
					// Replaces the whole vehicle location with one holding only the terminal, so
					// any earlier parking is dropped.
					checkInOutManager.vehicleLocation = VehicleLocation(terminal = terminal)
					// Airport parkings are only offered when the rental's parking is an airport
					val airportParkings = dataProvider.findCurrentParking()
						?.takeIf { Parking.ParkingType.AIRPORT == it.parkingType }
						?.parkings
					// A null or empty airport parking list leads to the place screen; e.g. a
					// current parking of another type gives null here and skips the parking step.
					presenter.pushFragment(
						if (airportParkings.orEmpty().isNotEmpty()) SyveFenAirportParkingFragment()
						else SyveFenPlaceFragment(),
						true
					)
				}
			}
			14 -> {
				val proxy = target as SyveFenBelongingsViewProxy
				val presenter = proxy.presenter as SyveFenBelongingsPresenter
				val dataProvider = presenter.dataProvider as SyveFenBelongingsDataProvider
				// Both flags are set before the next screen is chosen, so the chooser sees
				// belongings as checked and no pending step.
				dataProvider.checkInOutManager.belongingsChecked = true
				dataProvider.checkInOutManager.pendingStep = null
				val activity: Activity = presenter.activity
				// Replaces the current fragment with whatever NavigationUtil picks for the current
				// booking, rather than pushing on top of it.
				presenter.replaceFragment(
					NavigationUtil.chooseSyveFenFragment(activity, dataProvider.bookings.currentBooking),
					true,
					false
				)
			}
			15 -> (target as SyveFenCompleteDeliveryAddressViewProxy).submitAddress()
			16 -> {
				val proxy = target as SyveFenNoteViewProxy
				// The text may be null, in which case the published note is null.
				val note = proxy.binding.note.text?.toString()
				val presenter = proxy.presenter as SyveFenNotePresenter
				// The note is sent on the bus before going back, so the previous screen can
				// receive it.
				presenter.rxBus.subject.onNext(ChangedNoteEvent(note))
				AndroidUtil.hideKeyboard(presenter.activity)
				presenter.activity?.onBackPressed()
			}
			17 -> (target as SyveFenPlaceViewProxy).syveFen()
			18 -> {
				val proxy = target as SyveFenSidePhotosViewProxy
				val presenter = proxy.presenter as SyveFenSidePhotosPresenter
				// Records that the photos were not skipped before opening the camera for the FRONT
				// picture.
				presenter.analyticsManager.value.track(
					AnalyticsEvent("in_situ_photos_skipped", firebaseExtra = bundleOf("skipped" to false))
				)
				presenter.pushFragment(
					SyveFenTakePictureFragment.newInstance(SyveFenTakePicturePresenter.PictureMode.FRONT, false),
					true
				)
			}
			19 -> {
				val proxy = target as FuelViewProxy
				val presenter = proxy.presenter as FuelPresenter
				val booking = (presenter.dataProvider as FuelDataProvider).getBooking()
				// The flag is stored per booking, e.g. booking id 42 writes true under
				// pref_has_seen_fuel_modal_42; with no booking nothing is stored but the dialog is
				// still dismissed.
				if (booking != null) {
					presenter.preferences.sharedPreferences.edit {
						putBoolean("pref_has_seen_fuel_modal_" + booking.id, true)
					}
				}
				FragmentManager.findFragment<DialogFragment>(v).dismiss()
			}
			// The action is called through the companion-level function with the proxy passed in.
			20 -> GoogleAccountAssociationViewProxy.submitPassword(target as GoogleAccountAssociationViewProxy)
			// Refresh is forwarded to the adapter's interface rather than handled by the view
			// holder.
			21 -> (target as HelpHomeBookingViewHolder).helpCenterAdapterInterface.onRefresh()
			// Search clicks from the list and from both help screens reach an onSearchClick on the
			// adapter interface or the presenter.
			22 -> (target as HelpListAdapter).helpCenterAdapterInterface.onSearchClick()
			23 -> ((target as HelpViewProxy).presenter as HelpPresenter).onSearchClick()
			24 -> ((target as HelpBookingDetailViewProxy).presenter as HelpBookingDetailPresenter).onSearchClick()
			25 -> {
				val proxy = target as HelpSearchViewProxy
				val text: CharSequence? = proxy.binding.searchEditText.text
				// With an empty field the click leaves the search screen; with text, e.g. a typed
				// query, it only clears the field and stays.
				if (text.isNullOrEmpty()) {
					(proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
				} else {
					proxy.binding.searchEditText.setText("")
				}
			}
			26 -> {
				val proxy = target as QuanoRelViewProxy
				val presenter = proxy.presenter as QuanoRelPresenter
				// Tracks the menu click with the label home before opening navigation.
				presenter.analyticsManager.track(AnalyticsEvent("menu_clicked", label = "home"))
				presenter.openNavigation()
			}
			// Runs the action through the companion-level function with the proxy passed in.
			27 -> PriveVoViewProxy.syveFen(target as PriveVoViewProxy)
			28 -> {
				// The holder's interaction must be the HowToStartMyRentalViewProxy, whose
				// presenter opens directions.
				val holder = target as HowToStartMyRentalViewHolder.DeliveryViewHolder
				((holder.interaction as HowToStartMyRentalViewProxy).presenter as HowToStartMyRentalPresenter)
					.openDirections()
			}
			0 -> {
				val proxy = target as ConfirmCardChangeViewProxy
				val presenter = proxy.presenter as ConfirmCardChangePresenter
				// Goes back first, then publishes the card-change confirmation event.
				presenter.activity.onBackPressed()
				presenter.rxBus.subject.onNext(ConfirmCardChangeEvent())
			}
			else -> (target as InsurancesPresenter).proceedWithBooking()
		}
	}
}
