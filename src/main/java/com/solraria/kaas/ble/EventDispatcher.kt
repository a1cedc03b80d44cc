package com.solraria.kaas.ble

import android.content.ContentUris
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.camera.core.CameraX
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat

import app.velrivo.MyLocationMapCallback

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl
import com.solraria.kaas.core.VirtualKeyPrivate
import com.solraria.kaas.core.security.ecu.DeviceIdStore
import com.solraria.kaas.core.security.ecu.EcuCommandPrivate
import com.solraria.kaas.core.security.ecu.result.SharedDeviceIdResult
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.f
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.slider.LabelFormatter
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.briraren.app.core.bus.event.BusinessCardUpdatedEvent
import com.briraren.app.core.bus.event.ConfirmShortRentalEvent
import com.briraren.app.core.bus.event.LocationEvent
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.MakeBookingContainerStopListeningEvent
import com.briraren.app.core.bus.event.MakeBookingContainerUpdateTotalEvent
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.bus.event.PartnerCreditRedeemedEvent
import com.briraren.app.core.bus.event.PermissionGrantEvent
import com.briraren.app.core.bus.event.RelaunchPendingBookingCreationAfterLoginEvent
import com.briraren.app.core.bus.event.ReselectDatesAfterDeliveryDateIssueEvent
import com.briraren.app.core.bus.event.ResetCalendarEvent
import com.briraren.app.core.bus.event.SelectAddressForChargerEvent
import com.briraren.app.core.bus.event.SelectIdCountryEvent
import com.briraren.app.core.bus.event.TermAndConditionValidatedEvent
import com.briraren.app.core.bus.event.BelvoTorSelectionEvent
import com.briraren.app.core.bus.event.UpdateAddressEvent
import com.briraren.app.core.bus.event.UpdateCountryCodeEvent
import com.briraren.app.core.bus.event.UpdateSyveFenPhotoEvent
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.VirtuoCollectionUtils
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.core.util.toLatLng
import com.briraren.app.ui.compose.calendar.model.AnimationDirection
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.isVirtuoFragmentShown
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactDef
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactPresenter
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactViewProxy
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapDef
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapPresenter
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailDef
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailPresenter
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingDataProvider
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingDef
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampDef
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampPresenter
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampViewProxy
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoDef
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoPresenter
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoViewProxy
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDataProvider
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaViewProxy
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorDataProvider
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorDef
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorPresenter
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyDataProvider
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyDef
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyViewProxy
import com.briraren.app.ui.presentation.screens.credit.CreditDef
import com.briraren.app.ui.presentation.screens.credit.CreditPresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesDataProvider
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesDef
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesViewProxy
import com.briraren.app.ui.presentation.screens.insurances.InsurancesDef
import com.briraren.app.ui.presentation.screens.insurances.InsurancesPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerDef
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerViewProxy
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikViewProxy
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileDef
import com.briraren.app.ui.presentation.screens.profileedit.EditProfilePresenter
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileViewProxy
import com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification.ProProfileManualAddressModificationDef
import com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification.ProProfileManualAddressModificationPresenter
import com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification.ProProfileManualAddressModificationViewProxy
import com.briraren.app.ui.presentation.screens.rating.RatingPresenter
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationDataProvider
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationDef
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationPresenter
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionDataProvider
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionDef
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionPresenter
import com.briraren.app.ui.view.VirtuoHourSlider
import com.leanplum.ActionContext
import com.leanplum.actions.internal.ActionDidDismiss
import com.leanplum.actions.internal.ActionManagerExecutionKt
import com.leanplum.internal.ActionManager
import com.polidea.rxandroidble2.scan.ScanResult
import com.virtuo.customer.R

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import app.map.callbacks.LocationGestureCallback

import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.RxConvertKt

/**
 * Shared callback implementation; [kind] selects which behaviour each callback runs.
 */
class EventDispatcher(val kind: Int,
                      val target: Any?,
                      val argument: Any?) : Consumer<Any>, CallbackToFutureAdapter.Resolver<Any?>,
    ObservableOnSubscribe<Any>, FlowableOnSubscribe<Any>, SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>, Continuation<Any?, Any?>, OnFailureListener,
    GoogleMap.OnMapLoadedCallback, LabelFormatter, ActionDidDismiss, OnCompleteListener<Any?> {

    /**
     * Kinds 0 to 17 are checked in order. Any other value falls to the last branch, which casts to
     * the voucher profile selection types, so a kind meant for another callback fails there with
     * ClassCastException.
     */
    override fun accept(event: Any) {
        if (kind ==0) {
            (target as KaasBleClientImpl).cacheScanResult(argument as String?,  event as ScanResult)
        }
        else if (kind ==1) {
            (target as DeviceIdStore).storeDeviceId(
                argument as com.solraria.kaas.core.security.ecu.EcuCommandPrivate.SetSharedDeviceIdCommand,
                event as SharedDeviceIdResult
            )
        }
        else if (kind ==2) {
            val presenter = target as AddManualContactPresenter
            val view = argument as AddManualContactDef.IView
            when (event) {
                is UpdateCountryCodeEvent -> {
                    presenter.countryCode = event.countryCode
                    (view as AddManualContactViewProxy).refreshPhoneFields()
                }
            }
        }
        else if (kind ==3) {
            val view = target as BaseDnCConfirmMapDef.IView
            val presenter = argument as BaseDnCConfirmMapPresenter
            // handle permissions
            if (event is PermissionGrantEvent) {
                // Only grants with request code 58 are handled. A PermissionGrantEvent with any
                // other code is dropped and never reaches onBusEvent.
                if (event.requestCode == 58) {
                    val granted = event.granted
                    if (granted) {
                        val proxy = view as BaseDnCConfirmMapViewProxy
                        (proxy.presenter as BaseDnCConfirmMapPresenter).getMapFragment()?.getMapAsync(LocationGestureCallback(granted, 0))
                        // Inside this branch granted is true, so the root is always made visible
                        // here.
                        proxy.binding.root.setVisibility(if (!granted) View.GONE else View.VISIBLE)
                    }
                }
            } else if (event is LocationEvent) {
                val location = event.location
                // Without a location the camera is left where it is and an empty address is shown.
                if (location != null)
                    presenter.updatePosition(location.toLatLng(), true)
                else
                    view.showEmptyAddress()
            } else {
                presenter.onBusEvent(event)
            }
        }
        else if (kind ==4) {
            (target as BookingDetailPresenter).onBusEvent(argument as BookingDetailDef.IDataProvider,  event)
        }
        else if (kind ==5) {
            val provider = target as UpdateBookingDef.IDataProvider
            val booking = argument as Booking
            when (event) {
                is ModifyBookingEvent -> (provider as UpdateBookingDataProvider).modifyBooking(booking)
            }
        }
        else if (kind ==6) {
            val presenter = target as CalendarRevampPresenter
            val view = argument as CalendarRevampDef.IView
            // Events that arrive while the fragment is not shown are ignored, not queued.
            if (presenter.isVirtuoFragmentShown()) {
                when (event) {
                    is ResetCalendarEvent -> {
                        presenter.resetSelection()
                        (view as CalendarRevampViewProxy).binding.calendar.calendarState.apply {
                            // With a date already selected only the end date is cleared. Otherwise
                            // both start and end are cleared.
                            if (selectedDate != null) {
                                uiState.value =
                                    uiState.value.copy(
                                        endDate = null,
                                        animationDirection = AnimationDirection.FORWARDS
                                    )
                            } else {
                                uiState.value =
                                    uiState.value.copy(
                                        startDate = null,
                                        endDate = null,
                                        animationDirection = AnimationDirection.FORWARDS
                                    )
                            }
                        }
                    }
                    is ConfirmShortRentalEvent -> {
                        presenter.navigateAfterDates()
                    }
                    is ReselectDatesAfterDeliveryDateIssueEvent -> {
                        val startDate = presenter.startDate
                        if (startDate != null) {
                            val endDate = presenter.endDate
                            // A search starts only when both dates are set and the span is not too
                            // long. Otherwise nothing happens.
                            if (endDate != null && !presenter.isDurationTooLong(startDate, endDate)) {
                                presenter.launchSearch()
                            }
                        }
                    }
                }
            }
        }
        else if (kind ==7) {
            val view = target as VelriVoDef.IView
            val presenter = argument as VelriVoPresenter
            when (event) {
                is PermissionGrantEvent -> if (event.requestCode == 58) {
                    event.granted.let { granted ->
                        if (granted) {
                            ((view as VelriVoViewProxy).presenter as VelriVoPresenter).navigateFromView()
                                ?.getMapAsync(MyLocationMapCallback(granted, (view as VelriVoViewProxy)))
                        }
                    }
                }
                is SelectAddressForChargerEvent -> if (presenter.addressSelectedPosition != event.position) {
                    val position = event.position
                    presenter.addressSelectedPosition = position
                    (view as VelriVoViewProxy).onUserAddressSelected(position)
                    presenter.refreshChargers()
                }
            }
        }
        else if (kind ==8) {
            val provider = target as ZallaRaDef.IDataProvider
            val view = argument as ZallaRaDef.IView
            when (event) {
                is SelectIdCountryEvent -> {

                    provider as ZallaRaDataProvider
                    provider.getTypeAndCountryIdentity()?.run {
                        val idTypes = provider.getIdTypes()
                        // A single available id type is picked automatically. A previous choice
                        // missing from a non-empty list is cleared, and an empty list leaves the
                        // choice untouched.
                        if (idTypes.size == 1) {
                            idType = idTypes.first()
                        } else if (idTypes.isNotEmpty() && !idTypes
                                .contains(idType)
                        ) {
                            idType = null
                        }
                    }
                    val placesPhoneChoice = provider.getCountryCode()
                    val placesNumber = VirtuoPhoneNumberUtil.getCountryName(provider.getCountryCode())
                    (view as ZallaRaViewProxy).showCountry(placesPhoneChoice, placesNumber, provider.getIdTypes(), provider.getSelectedIdType(), provider.canContinue())
                }
            }
        }
        else if (kind ==9) {
            val provider = target as FenvaTorDef.IDataProvider
            val presenter = argument as FenvaTorPresenter
            when (event) {
                is SelectIdCountryEvent -> {
                    provider as FenvaTorDataProvider
                    provider.getTypeAndCountryLicense()?.countryCode = provider.getCountryCode()
                    presenter.refreshView()
                }
            }
        }
        else if (kind ==10) {
            val provider = target as CompleteAccountAddressManuallyDef.IDataProvider
            val view = argument as CompleteAccountAddressManuallyDef.IView
            when (event) {
                is UpdateCountryCodeEvent -> {
                    provider as CompleteAccountAddressManuallyDataProvider
                    // A null country code is stored as an empty string, not as null.
                    provider.userAddress = provider.userAddress.withCountry(event.countryCode ?: "")
                    val formFields = provider.userAddress.getFormFields()
                    (view as CompleteAccountAddressManuallyViewProxy).applyFieldVisibility(formFields)
                    (view as CompleteAccountAddressManuallyViewProxy).showAddress(provider.userAddress)
                }
            }
        }
        else if (kind ==11) {
            val presenter = target as CreditPresenter
            val provider = argument as CreditDef.IDataProvider
            when (event) {
                is PartnerCreditRedeemedEvent -> {
                    // The loader is shown before the reload starts, so it covers the whole load.
                    presenter.showLoader(true)
                    provider.loadCredits()
                }
            }
        }
        else if (kind ==12) {
            val view = target as SyveFenVerifyPicturesDef.IView
            val provider = argument as SyveFenVerifyPicturesDef.IDataProvider
            when (event) {
                is UpdateSyveFenPhotoEvent -> {
                    val photo = (provider as SyveFenVerifyPicturesDataProvider).getPictureFile(event.mode)
                    (view as SyveFenVerifyPicturesViewProxy).showPicture(photo, event.mode)
                }
            }
        }
        else if (kind ==13) {
            val presenter = target as InsurancesPresenter
            val provider = argument as InsurancesDef.IDataProvider
            when (event) {
                is BelvoTorSelectionEvent -> {
                    presenter.setLoading(true, false)
                    // The follow-up runs on the main thread one second later. Loading stays
                    // visible during that time.
                    Handler(Looper.getMainLooper()).postDelayed(androidx.room.b(provider, event, presenter, 14), 1000L)
                }
                is RelaunchPendingBookingCreationAfterLoginEvent -> {
                    presenter.relaunchBookingCreation()
                }
            }
        }
        else if (kind ==14) {
            val presenter = target as MakeBookingContainerPresenter
            val view = argument as MakeBookingContainerDef.IView
            when (event) {
                is MakeBookingContainerEvent -> {
                    event.hashCode()
                    presenter.showFragment(event.arguments, event.fragmentClassName, event.hasDelayBeforeChangingFragment)
                }
            }
            when (event) {
                is MakeBookingContainerUpdateTotalEvent -> {
                    // get the current fragment
                    val currentFragment = presenter.fragmentManager.fragments.lastOrNull() as? BaseFragment
                    if (currentFragment != null) {
                        val newState = presenter.getCtaState(currentFragment)
                        (view as MakeBookingContainerViewProxy).updateCtaState(newState)
                    }
                }
            }
            when (event) {
                is MakeBookingContainerStopListeningEvent -> {
                    presenter.busSubscriber.e()
                }
            }
        }
        else if (kind ==15) {
            val view = target as EditProfileDef.IView
            val presenter = argument as EditProfilePresenter
            when (event) {
                is TermAndConditionValidatedEvent -> (view as EditProfileViewProxy).onTermsValidated()
                is UpdateCountryCodeEvent -> {
                    (view as EditProfileViewProxy).updatePhoneNumber(
                        VirtuoPhoneNumberUtil.getCountryCallingCode(event.countryCode).toString(),
                        (view as EditProfileViewProxy).binding.viewPhoneNumberContainer.phoneNumberEdittext.text?.toString() ?: ""
                    )
                }
                is UpdateAddressEvent -> {
                    presenter.refreshAddress()
                }
            }
        }
        else if (kind ==16) {
            val presenter = target as ProProfileManualAddressModificationPresenter
            val view = argument as ProProfileManualAddressModificationDef.IView
            when (event) {
                is UpdateCountryCodeEvent -> {
                    presenter.countryCode = event.countryCode
                    // Lowercasing with Locale.US keeps the name stable on any device locale, so
                    // "FR" always becomes flag_fr. getIdentifier returns 0 when no such drawable
                    // exists.
                    val id = (view as ProProfileManualAddressModificationViewProxy).context.resources.getIdentifier(
                        "flag_${event.countryCode.lowercase(Locale.US)}",
                        "drawable",
                        (view as ProProfileManualAddressModificationViewProxy).context.packageName
                    )
                    (view as ProProfileManualAddressModificationViewProxy).binding.apply {
                        // The tint is cleared so the flag keeps its own colours.
                        country.setStartIconTintList(null)
                        country.setStartIconDrawable(id)
                        // The country name is in the device's default language, for example
                        // "France" for "FR" on an English device.
                        countryName.setText(Locale("", event.countryCode).displayCountry)
                    }
                    (view as ProProfileManualAddressModificationViewProxy).refreshCtaState()
                }
            }
        }
        else if (kind ==17) {
            val presenter = target as VoucherConfirmationPresenter
            val provider = argument as VoucherConfirmationDef.IDataProvider
            if (presenter.isVirtuoFragmentShown()) {
                when (event) {
                    is TermAndConditionValidatedEvent -> presenter.handleFlowState(
                        (provider as VoucherConfirmationDataProvider).getVoucherManager().getNextState(VoucherManager.VoucherFlowState.VoucherConfirmation)
                    )
                }
            }
        }
        else {
            val presenter = target as VoucherProfileSelectionPresenter
            val provider = argument as VoucherProfileSelectionDef.IDataProvider
            if (presenter.isVirtuoFragmentShown()) {
                when (event) {
                    is BusinessCardUpdatedEvent -> presenter.onProfileUpdated((provider as VoucherProfileSelectionDataProvider).getVoucherWrapper().noTimeSlot)
                    is TermAndConditionValidatedEvent -> presenter.onProfileUpdated((provider as VoucherProfileSelectionDataProvider).getVoucherWrapper().noTimeSlot)
                }
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val cameraProvider = target as ProcessCameraProvider
        ProcessCameraProvider.a(argument as CameraX, cameraProvider, completer)
        // CallbackToFutureAdapter uses this returned string only as a debug label for the future.
        return "ProcessCameraProvider-initializeCameraX"
    }

    override fun subscribe(emitter: FlowableEmitter<Any>) {
        EcuCommandPrivate.sendCommand(target as EcuCommandPrivate, argument as VirtualKeyPrivate, emitter)
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (kind ==2) {
            TransferOperationQueueImpl.executeOperation(target as TransferOperationQueueImpl, argument as TransferOperation, emitter)
        }
        else if (kind ==23) {
            val context = target as Context
            val myMobile = argument as String
            var contacts = ArrayList<ContactAddressBook>()
            val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            // The column order matters: getString(1) reads display_name, getString(2) reads
            // photo_id and getInt(0) reads contact_id.
            val projection = arrayOf("contact_id", "display_name", "photo_id")
            val cursor = context.contentResolver
                .query(uri, projection, null, null, "display_name COLLATE LOCALIZED ASC")
            // A null or empty cursor still emits one empty list and completes. onNext and
            // onComplete are always called exactly once.
            if (cursor != null && cursor.count != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val displayName = cursor.getString(1)
                        // contacts whose name is only a number are skipped
                        val compactName = Regex(" ").replace(displayName, "")
                        var isNumber = false
                        try {
                            compactName.toInt()
                            isNumber = true
                        } catch (e: NumberFormatException) {
                        }
                        if (!isNumber) {
                            if (!TextUtils.isEmpty(displayName) && displayName != cursor.getString(2)) {
                                val contactId = cursor.getInt(0).toString()
                                val phoneNumbers = ArrayList<ContactAddressBook.PhoneNumber>()
                                var isOwnContact = false
                                val phoneCursor = context.contentResolver
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        "contact_id = " + contactId, null, null)
                                // The region is worked out from myMobile for each contact. If
                                // parsing fails it stays null, and the fallback normalisation
                                // below is then called with a null region.
                                val regionCode: String? = try {
                                    val util = PhoneNumberUtil.getInstance()
                                    val countryCode = util.k(myMobile, null).a
                                    val regions = util.b[countryCode] as List<*>?
                                    if (regions == null) "ZZ" else regions[0] as String
                                } catch (e: Exception) {
                                    null
                                }
                                if (phoneCursor != null) {
                                    while (true) {
                                        if (!phoneCursor.moveToNext()) {
                                            phoneCursor.close()
                                            break
                                        }
                                        val columnIndex = phoneCursor.getColumnIndex("data1")
                                        if (columnIndex != -1) {
                                            val rawNumber = phoneCursor.getString(columnIndex)
                                            if (!TextUtils.isEmpty(rawNumber)) {
                                                // A number is normalised without a region first. The
                                                // user's region is used only when that returns null.
                                                var number = VirtuoPhoneNumberUtil.normalizePhoneNumber(rawNumber, null)
                                                if (number == null) {
                                                    number = VirtuoPhoneNumberUtil.normalizePhoneNumber(rawNumber, regionCode)
                                                }
                                                // a contact holding the user's own number is left out
                                                if (number == myMobile) {
                                                    // This loop closes the cursor only when moveToNext
                                                    // runs out, so this early exit must close it before
                                                    // breaking.
                                                    phoneCursor.close()
                                                    isOwnContact = true
                                                    break
                                                }
                                                // A number that cannot be normalised is skipped, and
                                                // the loop moves on to the next row.
                                                if (number == null) {
                                                    continue
                                                }
                                                val phoneNumber = ContactAddressBook.PhoneNumber(number,
                                                    AndroidUtil.sha1(number))
                                                // contains relies on PhoneNumber equality, so each
                                                // normalised number is kept only once per contact.
                                                if (!phoneNumbers.contains(phoneNumber)) {
                                                    phoneNumbers.add(phoneNumber)
                                                }
                                            }
                                        }
                                    }
                                }
                                // A contact is added only when it is not the user's own and has at
                                // least one usable number.
                                if (!isOwnContact && VirtuoCollectionUtils.isNotNullOrEmpty(phoneNumbers)) {
                                    // A hash is set only when the contact has exactly one number.
                                    // With two or more numbers it is null.
                                    val singleSha1 = if (phoneNumbers.size == 1) phoneNumbers[0].sha1 else null
                                    contacts.add(ContactAddressBook(contactId, phoneNumbers, displayName,
                                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                            contactId.toLong()).toString(), singleSha1))
                                }
                            }
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
            } else {
                cursor?.close()
                contacts = ArrayList()
            }
            emitter.onNext(contacts)
            emitter.onComplete()
        }
        else
        {
            RxConvertKt.a(target as CoroutineContext, argument as Flow<*>, emitter)
        }
    }

    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<Nothing> {
        if (kind ==17) {
            return DefaultTrackSelector.d(rendererIndex, trackGroup, target as DefaultTrackSelector.Parameters, argument as String?, formatSupports) as List<Nothing>
        }
        else
        {
            return DefaultTrackSelector.c(target as DefaultTrackSelector.Parameters, argument as IntArray, rendererIndex, trackGroup, formatSupports) as List<Nothing>
        }
    }

    override fun onFailure(exception: Exception) {
        (target as RecaptchaManager).run {
            CrashlyticsUtil.recordException(Exception("Failed to execute recaptcha action", exception))
            // The failure is reported, the validated flag is cleared, and the callback still runs.
            // The caller therefore always gets a reply.
            preferences.setRecaptchaValidated(false)
            (argument as ((String, String) -> Unit)).invoke("",  getSiteKey())
        }
    }

    override fun execute(): Any? {
        if (kind ==4) {
            val uploader = target as Uploader
            val events = argument as Iterable<*>
            val eventStore = uploader.c as SQLiteEventStore
            // An empty batch issues no DELETE statement.
            if (events.iterator().hasNext()) {
                val statement = "DELETE FROM events WHERE _id in " + SQLiteEventStore.q(events)
                eventStore.b().compileStatement(statement).execute()
            }
            return null
        }
        else
        {
            val uploader = target as Uploader
            val droppedCounts = argument as Map<*, *>
            for (entry in droppedCounts.entries) {
                // Each map value must be an Int and each key a String. Anything else throws
                // ClassCastException inside the critical section.
                val count = (entry.value as Int).toLong()
                val reason = LogEventDropped.Reason.INVALID_PAYLOD
                val key = entry.key as String
                val eventStore = uploader.i as SQLiteEventStore
                eventStore.f(f(count, reason, key))
            }
            return null
        }
    }

    override fun invoke(listener: Any, flags: FlagSet) {
        DefaultAnalyticsCollector.V(target as DefaultAnalyticsCollector, argument as Player, listener as AnalyticsListener, flags)
    }

    override fun getFormattedValue(value: Float): String {
        val slider = target as VirtuoHourSlider
        val context = argument as Context
        // The passed value is ignored and the slider's current value is used. Each call also
        // updates the time label.
        val time = DateUtil.formatTime(slider.toDateTime(slider.binding.slider.value), context)
        slider.binding.time.text = time
        return time
    }

    override fun invoke(listener: Any) {
        when (kind) {
            // These kinds only check that the listener is an AnalyticsListener. All other kinds
            // forward the video size.
            6, 7, 8, 10, 11, 12, 13, 14, 15 -> listener as AnalyticsListener
            else -> DefaultAnalyticsCollector.U(argument as VideoSize, listener as AnalyticsListener)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        if (kind ==0) {
            target as FeatureManager
            val completion = argument as Function0<*>
            FeatureManager.getRemoteConfig().b().keys.toString()
            completion.invoke()
        }
        else if (kind ==1) {
            val manager = target as FeatureManager
            val completion = argument as Function0<*>
            // Completion is not called here. It is passed to a kind 2 dispatcher, which runs it
            // once the next remote-config task finishes.
            FeatureManager.getRemoteConfig().a().c(EventDispatcher(2, manager, completion))
        }
        else if (kind ==2) {
            target as FeatureManager
            val completion = argument as Function0<*>
            FeatureManager.getRemoteConfig().b().keys.toString()
            completion.invoke()
        }
        else
        {
            val request = target as Task<*>
            val presenter = argument as RatingPresenter
            // On failure only a report is recorded, and reviewInfo keeps its previous value.
            if (request.t()) {
                presenter.reviewInfo = task.p() as ReviewInfo
            } else {
                CrashlyticsUtil.recordException(Exception("Unable to retrieve ReviewInfo", request.o()))
            }
        }
    }

    override fun onDismiss() {
        ActionManagerExecutionKt.f(target as ActionContext, argument as ActionManager)
    }

    override fun onMapLoaded() {
        if (kind ==24) {
            val map = target as GoogleMap
            val bounds = argument as LatLngBounds
            // A bounds update without a view size needs the map to be laid out, which is why it is
            // applied only once the map has loaded. 20 is the padding in pixels.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20))
        }
        else if (kind ==25) {
            val map = target as GoogleMap
            val latLng = argument as LatLng
            // Zoom level 17 centres closely on the single point.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f))
        }
        else
        {
            val proxy = target as FennoVikViewProxy
            val map = argument as GoogleMap
            val peopleDrawable = ContextCompat.getDrawable(proxy.context, R.drawable.disk_people)
            var carIcon: BitmapDescriptor? = null
            val peopleIcon: BitmapDescriptor?
            if (peopleDrawable != null) {
                proxy.context
                proxy.context
                // Both marker icons are 40 dp. A missing drawable leaves its icon null.
                peopleIcon = AndroidUtil.bitmapDescriptorFromDrawable(AndroidUtil.dpToPx(40).toInt(), peopleDrawable)
            } else {
                peopleIcon = null
            }
            val carDrawable = ContextCompat.getDrawable(proxy.context, R.drawable.disk_car)
            if (carDrawable != null) {
                proxy.context
                proxy.context
                carIcon = AndroidUtil.bitmapDescriptorFromDrawable(AndroidUtil.dpToPx(40).toInt(), carDrawable)
            }
            for (access in proxy.parkingAccesses) {
                if (access != null) {
                    val icon = if (access.isPedestrian()) peopleIcon else carIcon
                    // An access whose icon could not be built gets no marker.
                    if (icon != null) {
                        val options = MarkerOptions()
                        options.icon(icon)
                        options.position(access.getPosition())
                        val marker = map.addMarker(options)
                        // addMarker can return null, and only non-null markers are tagged and
                        // tracked.
                        if (marker != null) {
                            marker.tag = access
                            proxy.markers.add(marker)
                        }
                    }
                }
            }
            val parking = proxy.parking
            // Without a parking the camera goes to 0,0 at zoom 12.
            val position = if (parking != null) parking.getPosition() else LatLng(0.0, 0.0)
            val update = CameraUpdateFactory.newLatLngZoom(position, if (parking != null) parking.getZoom() else 12.0f)
            map.moveCamera(update)
            // The cover view fades out over 200 ms, and only after the camera has been placed.
            proxy.binding.hideMapView.animate().alpha(0.0f).setDuration(200L).start()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        if (kind ==19) {
            val fetchHandler = target as ConfigFetchHandler
            val date = argument as Date
            if (task.t()) {
                val metadataClient = fetchHandler.g
                // The fetch status and time are written together under the metadata client's lock,
                // so readers holding that lock never see one without the other.
                synchronized(metadataClient.b) {
                    metadataClient.a.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", date.time)
                        .apply()
                }
            } else {
                val exception = task.o()
                if (exception != null) {
                    // A throttled fetch and every other failure update the metadata differently. A
                    // failed task with no exception updates nothing.
                    if (exception is FirebaseRemoteConfigFetchThrottledException) {
                        fetchHandler.g.g()
                    } else {
                        fetchHandler.g.f()
                    }
                }
            }
            // The original task is returned unchanged, so later continuations see its own result
            // or exception.
            return task
        }
        else if (kind ==20) {
            val fetchHandler = target as ConfigFetchHandler
            return fetchHandler.b(
                0L,
                task,
                argument as Map<String, String>
            )
        }
        else {
            return handleRealtimeResponse()
        }
    }

    private fun handleRealtimeResponse(): Any? {
        val client = target as ConfigRealtimeHttpClient
        val connectionTask = argument as Task<*>
        var httpURLConnection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // A failed connection task is raised as an IOException, so it shares the catch and
            // finally path with read errors. responseCode then stays null.
            if (!connectionTask.t()) {
                // Keeps the task's own exception as the cause, so the log below shows the
                // underlying connection error.
                throw IOException(connectionTask.o())
            }
            client.i(true)
            httpURLConnection = connectionTask.p() as HttpURLConnection
            responseCode = httpURLConnection.responseCode
            if (responseCode == 200) {
                // This write is made while holding the client's monitor.
                synchronized(client) {
                    client.c = 8
                }
                client.o.e(0, ConfigMetadataClient.f)
                client.k(httpURLConnection).c()
            }
        } catch (e: IOException) {
            Log.d(
                "FirebaseRemoteConfig",
                "Exception connecting to real-time RC backend. Retrying the connection...",
                e
            )
        } finally {
            ConfigRealtimeHttpClient.b(httpURLConnection)
            client.i(false)
            // A null code means no response was read, and it always counts as a backoff case.
            val shouldExponentiallyBackoff =
                responseCode == null || ConfigRealtimeHttpClient.d(responseCode)
            if (shouldExponentiallyBackoff) {
                client.l(Date(System.currentTimeMillis()))
            }
            // Backoff and non-backoff are exclusive, so this branch only sees a non-null code
            // other than 200. That is why responseCode!! cannot throw here.
            if (!shouldExponentiallyBackoff && responseCode != 200) {
                var errorMessage =
                    String.format(
                        "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                        responseCode
                    )
                // A 403 replaces the generic message with text read from errorStream.
                // httpURLConnection is non-null here because responseCode is only set after it is
                // assigned.
                if (responseCode == 403) {
                    errorMessage = ConfigRealtimeHttpClient.f(httpURLConnection!!.errorStream)
                }
                client.g(
                    FirebaseRemoteConfigServerException(
                        responseCode!!,
                        errorMessage,
                        0
                    )
                )
            } else {
                client.h()
            }
        }
        return Tasks.f(null)
    }
}
