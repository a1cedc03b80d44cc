/*
 * Routes events from an event bus to one of three screens' presenters and views, chosen by the
 * integer given at construction. The two untyped constructor slots are cast differently per
 * branch: target is the view and argument the presenter for kinds 7 and 15, but the reverse for
 * kind 14. Each accept call checks the event's runtime type and forwards its data to presenter or
 * view methods. Any other kind, or any event type not matched in its branch, is ignored.
 */
package com.solraria.kaas.ble

import app.velrivo.MyLocationMapCallback
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.MakeBookingContainerStopListeningEvent
import com.briraren.app.core.bus.event.MakeBookingContainerUpdateTotalEvent
import com.briraren.app.core.bus.event.PermissionGrantEvent
import com.briraren.app.core.bus.event.SelectAddressForChargerEvent
import com.briraren.app.core.bus.event.TermAndConditionValidatedEvent
import com.briraren.app.core.bus.event.UpdateAddressEvent
import com.briraren.app.core.bus.event.UpdateCountryCodeEvent
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoDef
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoPresenter
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoViewProxy
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerDef
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerPresenter
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileDef
import com.briraren.app.ui.presentation.screens.profileedit.EditProfilePresenter
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileViewProxy
import io.reactivex.functions.Consumer

/**
 * Bus-event handler of the presenters that subscribe with it; [kind] selects the screen: 7 VelriVo, 14 MakeBookingContainer, 15 EditProfile.
 * (R8 had merged here other lambdas too; their live copies stand in their own classes and libraries.)
 */
class EventDispatcher(val kind: Int,
                      val target: Any?,
                      val argument: Any?) : Consumer<Any> {

    /**
     * If target or argument does not match the types a kind expects, the cast in that branch
     * throws.
     */
    override fun accept(event: Any) {
        if (kind == 7) {
            val view = target as VelriVoDef.IView
            val presenter = argument as VelriVoPresenter
            when (event) {
                is PermissionGrantEvent -> if (event.requestCode == 58) {
                    // Only a granted result for request code 58 reaches the map, and the granted
                    // flag is also passed into the map callback.
                    event.granted.let { granted ->
                        if (granted) {
                            ((view as VelriVoViewProxy).presenter as VelriVoPresenter).navigateFromView()
                                ?.getMapAsync(MyLocationMapCallback(granted, (view as VelriVoViewProxy)))
                        }
                    }
                }
                is SelectAddressForChargerEvent -> if (presenter.addressSelectedPosition != event.position) {
                    // The check above skips reselecting the same position, so chargers refresh
                    // only when the selection changes; for example, selecting 2 while 2 is stored
                    // does nothing.
                    val position = event.position
                    // The position is stored before the view update and refresh run, so anything
                    // reading addressSelectedPosition during them sees the new value.
                    presenter.addressSelectedPosition = position
                    (view as VelriVoViewProxy).onUserAddressSelected(position)
                    presenter.refreshChargers()
                }
            }
        }
        else if (kind ==14) {
            // For this kind the slots are swapped: target holds the presenter and argument holds
            // the view.
            val presenter = target as MakeBookingContainerPresenter
            val view = argument as MakeBookingContainerDef.IView
            // Three separate when checks run in turn on the same event, each acting only on its
            // own event type.
            when (event) {
                is MakeBookingContainerEvent -> {
                    event.hashCode()
                    presenter.showFragment(event.arguments, event.fragmentClassName, event.hasDelayBeforeChangingFragment)
                }
            }
            when (event) {
                is MakeBookingContainerUpdateTotalEvent -> {
                    // get the current fragment
                    val currentFragment = presenter.childFragmentManager.fragments.lastOrNull() as? BaseFragment
                    // If the container has no child fragment, or its last one is not a
                    // BaseFragment, the CTA state is left unchanged.
                    if (currentFragment != null) {
                        val newState = presenter.buildCtaState(currentFragment)
                        view.setCtaState(newState)
                    }
                }
            }
            when (event) {
                is MakeBookingContainerStopListeningEvent -> {
                    // Clearing the presenter's disposables stops the subscriptions they hold,
                    // which may include the one delivering these events.
                    presenter.disposables.clear()
                }
            }
        }
        else if (kind ==15) {
            val view = target as EditProfileDef.IView
            val presenter = argument as EditProfilePresenter
            // On a country-code change, the calling code is rebuilt while the typed number is
            // kept, falling back to an empty string when the field's text is null.
            when (event) {
                is TermAndConditionValidatedEvent -> (view as EditProfileViewProxy).onTermsValidated()
                is UpdateCountryCodeEvent -> {
                    (view as EditProfileViewProxy).updatePhoneNumber(
                        VirtuoPhoneNumberUtil.getCountryCallingCode(event.countryCode).toString(),
                        (view as EditProfileViewProxy).binding.viewPhoneNumberContainer.phoneNumberEdittext.text?.toString() ?: ""
                    )
                }
                is UpdateAddressEvent -> {
                    // An address update only asks the presenter to refresh; the event's contents
                    // are not read.
                    presenter.refreshAddress()
                }
            }
        }
    }
}
