/*
 * Drives the key screen of a rental: from the data provider's booking state, booking status and
 * car connection state it picks the view mode, the swipeable card tabs, the action list, the
 * connection banner and the energy gauge, and turns taps into map intents, dialogs or provider
 * calls. Two coroutines started at creation collect the car connector's state flow and the vehicle
 * data and redraw the banner and gauge. onStart subscribes to the event bus so each
 * KeyRefreshEvent reruns updateScreen, then redraws and asks the provider to connect. Card
 * contents are built once per Tab by getTabContent and kept in a map that nothing here clears. The
 * list helpers sc, rc and qc insert extra tabs into the list updateScreen builds, so the order in
 * which they are called decides where each tab lands.
 */
package com.briraren.app.ui.presentation.screens.key

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import com.briraren.app.core.util.AndroidUtil
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.CarDocument
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaFragment
import com.briraren.app.ui.presentation.screens.bookingmodifymileage.BookingModifyMileageFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment
import com.briraren.app.ui.presentation.screens.cardocuments.CarDocumentsFragment
import com.briraren.app.ui.presentation.screens.carposition.CarPositionFragment
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.damagescheckin.DamagesCheckinFragment
import com.briraren.app.ui.presentation.screens.endrentalaway.SyveFenAwayFragment
import com.briraren.app.ui.presentation.screens.endrentalconfirm.SyveFenConfirmFragment
import com.briraren.app.ui.presentation.screens.keyadditionaldrivers.KeyAdditionalDriversFragment
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssueFragment
import com.briraren.app.ui.presentation.screens.keycontact.KeyContactFragment
import com.briraren.app.ui.presentation.screens.branevex.BraneVexFragment
import com.briraren.app.ui.presentation.screens.keymodifybooking.KeyModifyBookingFragment
import com.briraren.app.ui.presentation.screens.startvehiclechange.StartVehicleChangeFragment
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaFragment
import com.briraren.app.ui.presentation.screens.travelpreparation.TravelPreparationFragment
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.view.GaugeEnergy
import com.leanplum.Leanplum
import com.virtuo.customer.R
import io.intercom.android.sdk.Intercom
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import org.joda.time.DateTime
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Receives the provider and view, which BasePresenter exposes as provider and view, plus a
 * lifecycle scope that runs the collectors in init and also serves as the analytics scope.
 */
@AnalyticsLoggerAnnotation
class KeyPresenter(
  keyDataProvider: KeyDef.IDataProvider,
  keyView: KeyDef.IView,
  val lifecycleScope: LifecycleCoroutineScope
) :
  BasePresenter<KeyDef.IDataProvider, KeyDef.IView>(keyDataProvider, keyView), KeyDef.IPresenter, AsyncAnalyticsRetriever {

  /**
   * Resolved lazily by Koin on first use, which only happens in onStart when the bus subscription
   * is created.
   */
  private val rxBus: RxBus by inject()
  /**
   * Looked up in the Koin scope with id "environmentScope", which getOrCreateScope creates on
   * first access, so every caller resolving that scope id gets the same instance;
   * openDamagesCheckin and syveFen seed it before opening their fragments.
   */
  val checkInOutManager: CheckInOutManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
  }
  private val permissionHelper: PermissionHelper by inject()

  /**
   * Null means no bus subscription: onStart subscribes only while this is null, and
   * showConnectionIssue disposes it and sets it back to null so the next onStart subscribes again.
   */
  private var busSubscription: Disposable? = null

  /**
   * Counts only the generic retries from the else branch of onConnectClicked; showConnectionIssue
   * reads it and resets it to 0 once it reaches 3.
   */
  private var connectAttempts = 0

  val analyticsManager: AnalyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }
  /**
   * Read from the activity while the presenter is being constructed, so the activity must already
   * be available at that point.
   */
  val vibrator: Vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  /**
   * Cache of built card contents keyed by tab; a tab's content is computed on the first
   * getTabContent call and returned unchanged afterwards.
   */
  private val viewPagerItems = mutableMapOf<Tab, ViewPagerItemContent>()
  /**
   * Starts as "Key" so a first trackScreen("Key") logs nothing; getScreenName reports the latest
   * tracked name.
   */
  private var currentScreenName = "Key"

  override fun getScreenName(): String? = currentScreenName

  /**
   * Replaced each time the CAR card is built while a car position is known; the previous one is
   * disposed first and the last one in onDestroy.
   */
  private var findCarSubscription: Disposable? = null

  /**
   * launchWhenCreated suspends each block until the lifecycle reaches CREATED. The connection
   * collector ignores the emitted value: it lets the provider react first, so
   * updateConnectionState and updateEnergyGauge read the provider's updated state rather than the
   * previous one.
   */
  init {
    lifecycleScope.launchWhenCreated {
      // When carConnector is null the safe calls yield null and the coroutine ends at once, so
      // connection changes are never pushed to the screen from here.
      keyDataProvider.carConnector?.observeStateFlow()
        ?.collect { _ ->
          keyDataProvider.onConnectionStateChanged()
          updateConnectionState()
          updateEnergyGauge()
        }
    }
    // New vehicle data redraws the gauges.
    lifecycleScope.launchWhenCreated { VehicleDataJob(keyDataProvider as KeyDataProvider).run() }
  }

  /**
   * What view.applyMode receives from updateScreen; KeyShared carries the name and picture of the
   * other driver holding the key, with empty strings when the provider has none.
   */
  sealed class Mode {
    object DeliveryInfo : Mode()
    object StationInfo : Mode()
    object CarInfo : Mode()
    object Key : Mode()
    object Badge : Mode()
    data class KeyShared(
      val driverName: String,
      val driverPicture: String
    ) : Mode()
  }

  /**
   * Entries of the action list sent to view.setActions and handled by onAction; the list keeps the
   * order in which updateScreen adds them.
   */
  enum class Action {
    MODIFY, BADGE, ADDITIONAL_DRIVER, DAMAGES, DOCUMENTS, CONTACT, FINISH
  }

  /**
   * Each tab is one card: getTabContent builds its content and onTabSelected handles a tap on it.
   */
  enum class Tab {
    STATION_START, STATION_RETURN, CAR, TIPS, FUEL, MILEAGE, EXTEND, FINISH, NEW_VEHICLE_KEY, CHANGE_VEHICLE, CHANGE_VEHICLE_CONNECTED, PARKING_REFUND,
    CHARGE_BATTERY, LOW_BATTERY, ALL_ABOUT_MY_TESLA
  }

  /**
   * Card data for one tab. title and address are var while the rest is fixed; FUEL, MILEAGE,
   * EXTEND and LOW_BATTERY replace the default chip colour with catalinaDarkPeach, and the battery
   * and vehicle guide cards set isBigButton.
   */
  data class ViewPagerItemContent(
    val tab: Tab,
    var title: String?,
    var address: String?,
    val cta: String? = null,
    val latlong: LatLng? = null,
    val zoom: Int? = null,
    val chipBackgroundColor: Int = R.color.color_selector_dis_bluealpha_blue,
    val isBigButton: Boolean = false
    )

  /**
   * Runs three independent passes: the view mode from bookingState, the tabs from booking.status,
   * and the actions from bookingStatus. The tab pass only runs with a booking, and the action pass
   * only with both a status and a booking; when they are skipped, the view keeps its previous tabs
   * or actions.
   */
  @SuppressLint("SwitchIntDef")
  override fun updateScreen() {
    val bookingState = provider.bookingState
    when (bookingState) {
      KeyDef.BookingState.WAITING_FOR_KEY, KeyDef.BookingState.KEY_DELIVERED -> {
        trackScreen("Key Downloaded")

        // Inner choice between the two outer states: KEY_DELIVERED shows delivery info,
        // WAITING_FOR_KEY shows station info.
        when (bookingState) {
            KeyDef.BookingState.KEY_DELIVERED -> view.applyMode(Mode.DeliveryInfo)
            else -> view.applyMode(Mode.StationInfo)
         }

        showLocationDetails()
        updateConnectionState()
      }

      // Once the phone is connected (Ready) the full key controls show; otherwise an info mode
      // shows with the location details, delivery info for CAN_I_DRIVE and car info for
      // KEY_ACTIVATED.
      KeyDef.BookingState.KEY_ACTIVATED, KeyDef.BookingState.CAN_I_DRIVE -> {
        if (provider.connectionState is ConnectionState.Ready) {
          trackScreen("Key")
          view.applyMode(Mode.Key)
        } else {
          trackScreen("Key Activated")
          when (bookingState) {
            KeyDef.BookingState.CAN_I_DRIVE -> view.applyMode(Mode.DeliveryInfo)
            else -> view.applyMode(Mode.CarInfo)
          }
          showLocationDetails()
        }

        // Runs in both branches so the connection banner always matches the state just applied.
        updateConnectionState()
      }

      KeyDef.BookingState.AFTER_CHECK_IN_WITH_REOPEN_KEY -> {
        trackScreen("Key Additional Drivers Havin Key")
        view.applyMode(Mode.KeyShared(provider.getSharedKeyDriverName() ?: "", provider.getSharedKeyDriverPicture() ?: ""))
      }

      KeyDef.BookingState.KEY_ON_BADGE -> {
        trackScreen("Key On Badge")
        view.applyMode(Mode.Badge)
      }

      // Leaves the screen only when this presenter's fragment is the top fragment of
      // contentContainer, so a dialog or another screen pushed on top is not popped in its place.
      KeyDef.BookingState.NO_BOOKING_ANYMORE -> {
        val activity = activity as? ContainerActivity
        val top = activity
          ?.supportFragmentManager?.findFragmentById(R.id.contentContainer)

        if (activity != null && currentFragment != null && top != null && top == currentFragment) {
          activity.onBackPressed()
        }
      }

      else -> {
        trackScreen("Key")
        view.applyMode(Mode.Key)
        updateConnectionState()
      }
    }

    /**
     * Builds the ordered tab list. Later inserts by sc and rc look at the first tab, so the tab
     * added first in each branch decides where they insert.
     */
    provider.booking
      ?.let { booking ->
        val viewPagerContent = ArrayList<Tab>()

        when (booking.status) {
          Booking.Status.CONFIRMED -> {
            // TIPS is not among rc's priority tabs, so a battery or vehicle guide tab goes in
            // front of it: an electric booking gives [CHARGE_BATTERY, TIPS].
            viewPagerContent += Tab.TIPS
            viewPagerContent.rc(
              booking
            )
          }

          Booking.Status.WARRANTY_HELD -> {
            // The station start card is offered only when the provider allows starting at the
            // station and the booking has no delivery zone.
            if (provider.canStartAtStation() && !booking.hasDeliveryZone()) {
              viewPagerContent += Tab.STATION_START
            }

            viewPagerContent += Tab.TIPS
            viewPagerContent.rc(
              booking
            )
          }

          // Inside a started rental the first matching branch wins, so the order of the branches
          // below is their priority.
          Booking.Status.STARTED -> {
            // Despite its name, this is true only once the booking's end time is earlier than now,
            // that is when the rental end has already passed.
            val before24hBeforeEndDate = booking.to.isBefore(DateTime())
            // The key counts as downloaded only while the connection state is Ready.
            val isKeyDownloaded = provider.connectionState is ConnectionState.Ready

            when {
              provider.isConnecting() -> {
                viewPagerContent += Tab.TIPS
                viewPagerContent.rc(
                  booking
                )
              }

              // Special replace vehicle states
              provider.isNewVehicleKeyPending() -> {
                // NEW_VEHICLE_KEY is not in sc's list, so PARKING_REFUND goes in front of it
                // during the first 24 hours after the start and after it later on.
                viewPagerContent += Tab.NEW_VEHICLE_KEY
                viewPagerContent.sc(
                  booking
                )
                viewPagerContent.rc(
                  booking
                )
              }

              provider.isVehicleChangePending() -> {
                // The connected variant is the only one whose card has a button; the plain
                // CHANGE_VEHICLE card does nothing when tapped.
                viewPagerContent += if (isKeyDownloaded) {
                  Tab.CHANGE_VEHICLE_CONNECTED
                } else {
                  Tab.CHANGE_VEHICLE
                }
                viewPagerContent.sc(
                  booking
                )
                viewPagerContent.rc(
                  booking
                )
              }

              before24hBeforeEndDate -> {
                // EXTEND comes first so sc and rc insert after it: a station booking [EXTEND,
                // STATION_RETURN] becomes [EXTEND, PARKING_REFUND, STATION_RETURN] after sc.
                viewPagerContent += Tab.EXTEND

                if (!booking.hasDeliveryZone()) {
                  viewPagerContent += Tab.STATION_RETURN
                }
                viewPagerContent.sc(
                  booking
                )
                viewPagerContent.rc(
                  booking
                )
              }

              // Any badge code leaves only the tips card plus rc's tab.
              booking.badge_code != null -> {
                viewPagerContent += Tab.TIPS

                viewPagerContent.rc(
                  booking
                )
              }

              isStartingSoon() -> {
                // FINISH is offered for a station booking without a badge code, or for a delivery
                // booking once the key is Ready.
                if ((!booking.hasDeliveryZone() && !booking.hasBadgeCode()) ||
                (booking.hasDeliveryZone() && isKeyDownloaded)) {
                  viewPagerContent += Tab.FINISH
                }

                if (!booking.hasDeliveryZone()) {
                  viewPagerContent += Tab.STATION_RETURN
                }

                // Trace for a station booking without a badge on an electric car with refund
                // allowed: [FINISH, STATION_RETURN], then qc gives [FINISH, STATION_RETURN, CAR],
                // sc gives [FINISH, PARKING_REFUND, STATION_RETURN, CAR], and rc gives [FINISH,
                // CHARGE_BATTERY, PARKING_REFUND, STATION_RETURN, CAR].
                viewPagerContent.qc(
                  false
                )
                viewPagerContent.sc(
                  booking
                )
                viewPagerContent.rc(
                  booking
                )
              }

              // rc is not called here, so the list never holds a second battery tab next to
              // LOW_BATTERY.
              isLowBattery() -> {
                viewPagerContent += Tab.LOW_BATTERY
                viewPagerContent.qc(
                  false
                )
                viewPagerContent.sc(
                  booking
                )
              }

              else -> {
                val remainingEnergy = provider.getRemainingEnergy()
                val remainingDistance = provider.getRemainingDistance()

                when {
                  // FUEL needs a low fuel flag, the maps app and strictly positive energy and
                  // distance; a zero reading skips it and falls through to the mileage check.
                  provider.isFuelLow() &&
                    isMapsInstalled() &&
                    remainingEnergy > 0 && remainingDistance > 0 -> {
                    viewPagerContent += Tab.FUEL
                    viewPagerContent.qc(
                      false
                    )
                    viewPagerContent.sc(
                      booking
                    )
                  }

                  provider.isMileageLow() -> {
                    viewPagerContent += Tab.MILEAGE
                    viewPagerContent.qc(
                      false
                    )
                    viewPagerContent.sc(
                      booking
                    )
                    viewPagerContent.rc(
                      booking
                    )
                  }

                  else -> {
                    // qc(true) puts CAR first. Trace within 24 hours of the start on an electric
                    // car with refund allowed: [CAR, TIPS], then sc gives [PARKING_REFUND, CAR,
                    // TIPS], and rc gives [CHARGE_BATTERY, PARKING_REFUND, CAR, TIPS].
                    viewPagerContent += Tab.TIPS
                    viewPagerContent.qc(
                      true
                    )
                    viewPagerContent.sc(
                      booking
                    )
                    viewPagerContent.rc(
                      booking
                    )
                  }
                }
              }
            }
          }

          else -> Unit
        }

        // For any other status the list stays empty and the view receives no tabs.
        view.setTabs(viewPagerContent)
      }

    provider.bookingStatus
      ?.let { bookingMode ->
        provider.booking?.let { booking ->
          val isConnectedToCar =
            provider.isConnected()

          val actions = arrayListOf<Action>()

          when (bookingMode) {
            Booking.Status.CONFIRMED, Booking.Status.WARRANTY_HELD -> {
              // MODIFY appears only when the start is less than 3 hours away or already past,
              // since from must be earlier than now plus 3 hours.
              if (booking.from.isBefore(DateTime().plusHours(3))) {
                actions.add(Action.MODIFY)
              }
            }

            Booking.Status.STARTED -> {
              when {
                // While connecting, the action list is limited to reporting, documents and
                // contact, plus the badge when connected.
                provider.isConnecting() -> {
                  if (isConnectedToCar) {
                    actions += Action.BADGE
                  }

                  actions.addAll(
                    listOf(
                      Action.DAMAGES,
                      Action.DOCUMENTS,
                      Action.CONTACT
                    )
                  )
                }

                isStartingSoon() -> {
                  // `&&` binds tighter than `||`, so this reads as `(booking.to.isBeforeNow() &&
                  // !booking.hasBadgeCode()) || isConnectedToCar`. Being connected to the car is
                  // always enough to offer FINISH here.
                  if (booking.to.isBeforeNow() && !booking.hasBadgeCode() || isConnectedToCar) {
                    actions += Action.FINISH
                  }

                  // Unlike the other branches, the badge here depends on the Ready state rather
                  // than on isConnected.
                  if (provider.connectionState is ConnectionState.Ready) {
                    actions += Action.BADGE
                  }

                  if (booking.hasActiveAdditionalDriver() || booking.isActive()) {
                    actions.add(Action.ADDITIONAL_DRIVER)
                  }

                  actions.addAll(
                    listOf(
                      Action.MODIFY,
                      Action.DAMAGES,
                      Action.DOCUMENTS,
                      Action.CONTACT
                    )
                  )
                }

                else -> {
                  if (isConnectedToCar) {
                    actions += Action.BADGE
                  }

                  if (booking.hasActiveAdditionalDriver() || booking.isActive()) {
                    actions.add(Action.ADDITIONAL_DRIVER)
                  }

                  actions.addAll(
                    listOf(
                      Action.MODIFY,
                      Action.DAMAGES,
                      Action.DOCUMENTS,
                      Action.CONTACT
                    )
                  )

                  // FINISH is added last, and only when the start is no later than 2 hours from
                  // now and the phone is connected to the car.
                  if (!booking.from.isAfter(DateTime().plusHours(2)) && isConnectedToCar) {
                    actions.add(Action.FINISH)
                  }
                }
              }
            }

            else -> Unit
          }

          // toList hands the view a copy, so the view does not get this mutable list.
          view.setActions(actions.toList())
        }
      }
  }

  /**
   * Inserts PARKING_REFUND only for bookings without a delivery zone when the provider allows a
   * refund. It goes at index 1 when the first tab is one of the listed warning tabs, so that
   * warning stays first; otherwise at the end once 24 hours have passed since the start, or at
   * index 0 before that. On an empty list both indexes are 0.
   */
  fun MutableList<Tab>.sc(booking: Booking) {
    if (!booking.hasDeliveryZone() && provider.canRequestParkingRefund()) {
      add(
        when {
          listOf(
            Tab.FUEL,
            Tab.MILEAGE,
            Tab.EXTEND,
            Tab.FINISH,
            Tab.LOW_BATTERY,
            Tab.CHARGE_BATTERY
          ).contains(firstOrNull()) -> 1
          !DateTime().isBefore(booking.from.plusHours(24)) -> size
          else -> 0
        },
        Tab.PARKING_REFUND
      )
    }
  }

  /**
   * Adds one tab for electric bookings only. The vehicle code "tesla_model3" gets
   * ALL_ABOUT_MY_TESLA; any other electric car gets LOW_BATTERY when isLowBattery is true,
   * CHARGE_BATTERY otherwise. The tab goes at index 1 behind a listed priority tab in first place,
   * else at index 0.
   */
  fun MutableList<Tab>.rc(
    booking: Booking
  ) {
    // Charge my car logic
    if (booking.isElectric()) {
      if (booking.vehicleCode == "tesla_model3") {
        val indexWhereToInsert = when {
          listOf(
            Tab.FUEL,
            Tab.MILEAGE,
            Tab.EXTEND,
            Tab.FINISH,
            Tab.LOW_BATTERY,
            Tab.ALL_ABOUT_MY_TESLA
          ).contains(firstOrNull()) -> 1
          else -> 0
        }
        add(
          indexWhereToInsert,
          Tab.ALL_ABOUT_MY_TESLA
        )
      } else {
        val indexWhereToInsert = when {
          listOf(
            Tab.FUEL,
            Tab.MILEAGE,
            Tab.EXTEND,
            Tab.FINISH,
            Tab.LOW_BATTERY,
            Tab.CHARGE_BATTERY
          ).contains(firstOrNull()) -> 1
          else -> 0
        }
        add(
          indexWhereToInsert,
          if (!isLowBattery()) Tab.CHARGE_BATTERY else Tab.LOW_BATTERY
        )
      }
    }
  }

  /**
   * Adds CAR at index 0 when atStart is true, else appends it.
   */
  fun MutableList<Tab>.qc(
    atStart: Boolean
  ) {
    add(
      if (atStart) {
        0
      } else {
        this.size
      },
      Tab.CAR
    )
  }

  /**
   * Maps the provider's connection state to the banner. Bluetooth, authorization, invalid key,
   * fatal, too late and unknown errors also call showConnectionIssue; location, key not downloaded
   * and not connected only show the banner.
   */
  fun updateConnectionState() {
    VLog.d("provider.connectionState => ${provider.connectionState}")

    when (provider.connectionState) {
      ConnectionState.ErrorBluetooth -> {
        view.showConnectionError(
          title = getContext().getString(R.string.error_bluetooth_not_available),
          cta = getContext().getString(R.string.error_retry)
        )

        showConnectionIssue()
      }

      ConnectionState.ErrorBluetoothAuthorize -> {
        // From API 31 (S) on, missing rights are reported as a Bluetooth problem, before that as a
        // location problem, matching the permissions onConnectClicked requests for the same state.
        val errorMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          R.string.error_bluetooth_not_available
        } else {
          R.string.error_location_not_available
        }

        view.showConnectionError(
          title = getContext().getString(errorMessage),
          cta = getContext().getString(R.string.error_retry)
        )

        showConnectionIssue()
      }

      is ConnectionState.Ready -> {
        // Ready carries a value, matched with is; the banner ignores it.
        view.showConnected()
      }

      ConnectionState.Loading -> {
        view.showConnectionProgress(
          title = getContext().getString(R.string.connecting_to_car),
          cta = getContext().getString(R.string.loading),
          showSpinner = true
        )
      }

      ConnectionState.ErrorInvalidKey -> {
        view.showConnectionError(
          title = getContext().getString(R.string.error_enabling_key),
          cta = getContext().getString(R.string.error_retry)
        )

        showConnectionIssue()
      }

      ConnectionState.ErrorLocalisation -> {
        view.showConnectionError(
          title = getContext().getString(R.string.error_location_not_available),
          cta = getContext().getString(R.string.error_retry)
        )
      }

      ConnectionState.ErrorKeyNotDownloaded -> {
        view.showConnectionError(
          title = getContext().getString(R.string.ble_key_not_enabled),
          cta = getContext().getString(R.string.download)
        )
      }

      ConnectionState.NotConnected -> {
        view.showConnectionError(
          title = getContext().getString(R.string.error_car_not_reachable),
          cta = getContext().getString(R.string.error_retry)
        )
      }

      ConnectionState.ErrorFatal,
      ConnectionState.ErrorTooLate,
      ConnectionState.ErrorUnknown -> {
        view.showConnectionError(
          title = getContext().getString(R.string.error_car_not_reachable),
          cta = getContext().getString(R.string.error_retry)
        )

        showConnectionIssue()
      }
    }
  }

  /**
   * Does nothing without a booking or in AFTER_CHECK_OUT_WITH_REOPEN_KEY. The gauge is drawn only
   * when the phone is connected or the state is IN_RENTAL or IN_RENTAL_BADGE; otherwise the view
   * keeps what it showed before.
   */
  override fun updateEnergyGauge() {
    val booking = provider.booking ?: return
    if (provider.bookingState == KeyDef.BookingState.AFTER_CHECK_OUT_WITH_REOPEN_KEY) {
      return
    }

    val showEnergy = provider.isConnected() ||
      provider.bookingState == KeyDef.BookingState.IN_RENTAL ||
      provider.bookingState == KeyDef.BookingState.IN_RENTAL_BADGE

    if (showEnergy) {
      val isoCode = provider.country
      // Requires the booking to have an energy type; a null one throws NullPointerException here.
      val energyType = booking.getVehicleEnergyType()!!

      // Only the exact value "electric" selects the battery gauge, which takes its percentage from
      // the provider's vehicle measure; every other type gets the liquid gauge.
      val gaugeEnergy = if (energyType == "electric") {
        val bookingWithPrefs = provider.preferencesValue
        GaugeEnergy.ElectricValue(
          country = isoCode,
          batteryPercent = provider.vehicleMeasure,
          startPercentage = booking.energy_start
        )
      } else {
        // A tank capacity of 0 is replaced by the remaining energy, so with 30 remaining and no
        // capacity the gauge reads 30 out of 30, that is full.
        val remainingEnergyInBackendUnit = provider.getRemainingEnergy()

        GaugeEnergy.LiquidValue(
          country = isoCode,
          energyType = energyType,
          value = remainingEnergyInBackendUnit,
          tankCapacity = provider.getTankCapacity()
            .takeIf { it != 0 } ?: remainingEnergyInBackendUnit,
          startValue = booking.energy_start.toInt()
        )
      }

      // Requires package_distance; a null value throws NullPointerException.
      val distance = booking.package_distance!!

      view.showEnergy(
        code = isoCode,
        energy = gaugeEnergy,
        mileage = provider.getRemainingDistance(),
        mileageStart = booking.mileage_start,
        distance = distance
      )
    }
  }

  override fun onAction(action: Action) {
    when (action) {
      Action.MODIFY -> {
        // MODIFY and ADDITIONAL_DRIVER do nothing when no booking is loaded; the other actions
        // open without one.
        val booking = provider.booking ?: return

        (activity as ContainerActivity).showBlurredFragment(
          KeyModifyBookingFragment.newInstance(booking, false)
        )
      }
      Action.BADGE -> {
        showFragment(
          SolmeZaFragment(), true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
        )
      }
      Action.ADDITIONAL_DRIVER -> {
        val booking = provider.booking ?: return

        (activity as ContainerActivity).showBlurredFragment(
          KeyAdditionalDriversFragment().apply {
            arguments = bundleOf("param_booking" to booking)
          }
        )
      }
      Action.DAMAGES -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            "Key Report Damage",
            "Key_Report_Damage")
        )
        (activity as ContainerActivity).showBlurredFragment(
          BraneVexFragment()
        )
      }
      Action.DOCUMENTS -> provider.openDocuments()
      Action.CONTACT -> openContact(false)
      // Logs whether the phone is connected before syveFen picks the dialog on that same
      // condition.
      Action.FINISH -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            eventName = "List_End_Rental",
            firebaseExtra = bundleOf(
              "connected_to_the_car" to provider.isConnected()
            )
          )
        )

        syveFen()
      }
    }
  }

  /**
   * Vibrates before sending the command: the waveform waits 0 ms, buzzes 50 ms, pauses 100 ms and
   * buzzes 50 ms again, two pulses, while unlock uses a single 50 ms pulse.
   */
  override fun lockKey() {
    analyticsManager.logEvent(AnalyticsEvent("lock_key_screen"))
    vibratePattern(longArrayOf(0, 50, 100, 50))
    provider.lock()
  }

  override fun unlockKey() {
    analyticsManager.logEvent(AnalyticsEvent("unlock_key_screen"))
    vibratePattern(longArrayOf(0, 50))
    provider.unlock()
  }

  override fun goBack() {
    activity.onBackPressed()
  }

  /**
   * The cast throws ClassCastException when the booking location is not a station.
   */
  override fun openStationMap() {
    (provider.getBookingLocation() as BookingLocation.Station)
      .parking.toLatLng().let { stationLocation ->
        openMapsPin(
          latLng = stationLocation,
          stringRes = R.string.your_station
        )
      }
  }

  override fun onRefresh() {
    // The loader shown here is cleared by onError or onKeyTransferred.
    setLoading(true)
    provider.refresh()
  }

  /**
   * Returns silently when the booking, vehicle data or either coordinate is missing; the returns
   * inside let and apply leave the whole method. The status is checked after the location is
   * built, so only a started rental opens the position dialog.
   */
  override fun openCarPosition() {
    val booking = provider.booking ?: return
    val vehicle = provider.getVehicleData() ?: return
    val userLocation = vehicle.location?.value?.let { location ->
      android.location.Location(location.provider).apply {
        latitude = location.latitude ?: return
        longitude = location.longitude ?: return
      }
    } ?: return

    if (provider.bookingStatus != Booking.Status.STARTED) {
      return
    }

    (activity as ContainerActivity).showBlurredFragment(
      CarPositionFragment.newInstance(booking, userLocation)
    )
  }

  override fun openModifyMileage(bookingQuotationResult: BookingQuotationResult) {
    showFragment(
      BookingModifyMileageFragment().apply { arguments = bundleOf("param_quotation" to bookingQuotationResult) },
      true
      )
  }

  /**
   * Returns the cached content when present; otherwise builds it and stores it through also, so
   * later calls for the same tab ignore changes in car position or location consent.
   */
  override fun getTabContent(tab: Tab): ViewPagerItemContent {
    return viewPagerItems[tab] ?: when (tab) {
      // Both station tabs assume the booking location is a station; the cast throws
      // ClassCastException otherwise.
      Tab.STATION_START, Tab.STATION_RETURN -> {
        (provider.getBookingLocation() as BookingLocation.Station)
          .let { stationLocation ->
            val station = stationLocation.parking
            val cta = if (tab == Tab.STATION_START) {
              getContext().getString(R.string.key_station_cta)
            } else {
              getContext().getString(R.string.key_station_return_cta)
            }

            ViewPagerItemContent(
              tab = tab,
              title = station.name,
              address = null,
              cta = cta,
              latlong = station.toLatLng(),
              zoom = station.zoom
            )
          }
      }

      // Three cases: a known car position gives a pinned map at zoom 17 with a find button; no
      // position with location accepted gives a title only; otherwise a title with a button asking
      // for location.
      Tab.CAR -> {
        val carPosition = provider.getCarPosition()
        if (carPosition != null) {
          findCarSubscription?.dispose()
          findCarSubscription = SingleFromCallable(Callable {
            carPosition
          }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
              { },
              { }
            )

          ViewPagerItemContent(
            tab = tab,
            title = null,
            address = null,
            cta = getContext().getString(R.string.key_menu_find_my_car),
            latlong = carPosition,
            zoom = 17
          )
        } else if (provider.isLocationAccepted()) {
          ViewPagerItemContent(
            tab = tab,
            title = getContext().getString(R.string.key_location_accepted_title),
            address = null
          )
        } else {
          ViewPagerItemContent(
            tab = tab,
            title = getContext().getString(R.string.key_location_title),
            address = null,
            cta = getContext().getString(R.string.key_location_cta)
          )
        }
      }

      Tab.TIPS -> {
        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.key_tips_title),
          address = null,
          cta = getContext().getString(R.string.key_tips_cta)
        )
      }

      // Uses the car position when known, else the booking location's point.
      Tab.FUEL -> {
        val latLng = provider.getCarPosition() ?: provider.getBookingLocation().latLng

        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.key_fuel_title),
          address = null,
          cta = getContext().getString(R.string.key_fuel_cta),
          latlong = latLng,
          zoom = 17,
          chipBackgroundColor = R.color.catalinaDarkPeach
        )
      }

      Tab.MILEAGE -> {
        val latLng = provider.getCarPosition() ?: provider.getBookingLocation().latLng

        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.key_mileage_tile),
          address = null,
          cta = getContext().getString(R.string.key_mileage_cta),
          latlong = latLng,
          zoom = 17,
          chipBackgroundColor = R.color.catalinaDarkPeach
        )
      }

      Tab.EXTEND -> {
        val latLng = provider.getCarPosition() ?: provider.getBookingLocation().latLng

        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.key_extend_title),
          address = null,
          cta = getContext().getString(R.string.key_extend_cta),
          latlong = latLng,
          zoom = 17,
          chipBackgroundColor = R.color.catalinaDarkPeach
        )
      }

      Tab.FINISH -> {
        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.key_return_title),
          address = null,
          cta = getContext().getString(R.string.key_return_cta)
        )
      }

      Tab.NEW_VEHICLE_KEY -> {
        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.switch_vehicle_cta),
          address = null,
          cta = getContext().getString(
            R.string.switch_vehicle_download_cta
          )
        )
      }

      Tab.CHANGE_VEHICLE -> {
        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.switch_vehicle_cta),
          address = null
        )
      }

      Tab.CHANGE_VEHICLE_CONNECTED -> {
        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.switch_vehicle_cta),
          address = null,
          cta = getContext().getString(
            R.string.cta_switch_vehicle
          )
        )
      }

      Tab.PARKING_REFUND -> {
        ViewPagerItemContent(
          tab = tab,
          title = getContext().getString(R.string.key_parking_refund_title),
          address = null,
          cta = getContext().getString(
            R.string.key_parking_refund_cta
          )
        )
      }

      Tab.CHARGE_BATTERY,
      Tab.LOW_BATTERY -> {
        val cta = getContext().getString(
          R.string.key_charge_car_cta
        )

        // Both battery tabs share the charge button; only LOW_BATTERY gets a warning title and the
        // warning chip colour.
        if (tab == Tab.LOW_BATTERY) {
          ViewPagerItemContent(
            tab = tab,
            title = getContext().getString(R.string.key_low_battery_warning),
            address = null,
            cta = cta,
            chipBackgroundColor = R.color.catalinaDarkPeach,
            isBigButton = true
          )
        } else {
          ViewPagerItemContent(
            tab = tab,
            title = "",
            address = null,
            cta = cta,
            isBigButton = true
          )
        }
      }

      Tab.ALL_ABOUT_MY_TESLA -> {
        val cta = getContext().getString(
          R.string.key_all_about_my_tesla
        )

        ViewPagerItemContent(
          tab = tab,
          title = "",
          address = null,
          cta = cta,
          isBigButton = true
        )
      }
    }.also {
      viewPagerItems[tab] = it
    }
  }

  /**
   * Does nothing when no booking is loaded.
   */
  override fun openContact(showFetchCarWarning: Boolean) {
    provider.booking?.let { booking ->
      pushFragment(
        KeyContactFragment.newInstance(booking, showFetchCarWarning),
        true, true, false
      )
    }
  }

  override fun onTabSelected(tab: Tab) {
    when (tab) {
      // The return inside the argument leaves onTabSelected, so no map opens when the booking
      // location has no point.
      Tab.STATION_START -> {
        openMapsPin(
          latLng = provider.getBookingLocation().latLng ?: return,
          stringRes = R.string.your_station
        )
      }
      Tab.STATION_RETURN -> {
        // The event is logged even when the map is not opened afterwards.
        analyticsManager.logEvent(
          AnalyticsEvent(
            "Key Back to Station",
            "Key_Back_to_Station")
        )

        openMapsPin(
          latLng = provider.getBookingLocation().latLng ?: return,
          stringRes = R.string.your_station
        )
      }
      Tab.CAR -> {
        val carPosition = provider.getCarPosition()
        // A loaded booking is required even when the car position alone would be enough for the
        // map.
        val booking = provider.booking ?: return
        if (carPosition != null) {
          CrashlyticsUtil.log("Find my car")
          analyticsManager.eventLogger.logEvent(null, "Find_my_car")

          openMapsPin(
            latLng = carPosition,
            stringRes = R.string.select_car_title
          )
        } else {
          showFragment(
            CarPositionFragment.newInstance(
              booking,
              null
            ),
            true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
          )
        }
      }
      Tab.TIPS -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            "Car guide",
            "Car_guide")
        )

        showFragment(
          TravelPreparationFragment.newInstance(true),
          true
        )
      }
      Tab.FUEL -> {
        CrashlyticsUtil.log("Find a gas station")
        analyticsManager.eventLogger.logEvent(null, "Find_a_gas_station")
        analyticsManager.logScreen(
          "Key Gaz Station", activity)

        // Opens the maps app on a search for the localized gas station keyword. FUEL is only
        // offered when isMapsInstalled is true, which startActivity relies on, since a
        // package-bound intent with no match throws ActivityNotFoundException.
        val mapIntentUri =
          Uri.parse(
            "geo:0,0?q=${getContext().getString(R.string.gas_station_google_map_keyword)}"
          )

        val mapIntent = Intent(Intent.ACTION_VIEW, mapIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        activity.startActivity(mapIntent)
      }
      Tab.MILEAGE -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            "Key Extend Mileage",
            "Key_Extend_Mileage")
        )

        provider.extendMileage()
      }
      Tab.EXTEND -> {
        val booking = provider.booking ?: return

        analyticsManager.logEvent(
          AnalyticsEvent(
            "Key Extend Rental",
            "Key_Extend_Rental")
        )

        showFragment(
          CalendarFragment.newInstance(booking.from,
            booking.to, CalendarFragment.CalendarMode.ExtendBooking, false
          ), true
        )
      }
      Tab.FINISH -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            "Key End Rental",
            "Key_End_Rental",
            firebaseExtra = bundleOf(
              "connected_to_the_car" to provider.isConnected()
            )
          )
        )

        syveFen()
      }
      Tab.NEW_VEHICLE_KEY -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            "Vehicle Change Download Key",
            "Vehicle_Change_Download_Key")
        )

        provider.downloadNewVehicleKey()
      }

      Tab.CHANGE_VEHICLE_CONNECTED -> {
        // The vehicle change is updated on the provider before the change screen opens.
        provider.updateVehicleChange()
        showFragment(
          StartVehicleChangeFragment(),
          true
        )
      }

      Tab.CHANGE_VEHICLE -> Unit

      Tab.PARKING_REFUND -> {
        // The help context is logged even when no claim is available and nothing opens.
        analyticsManager.logHelpContext(
          "key_screen",
          provider.getHelpContext().context)

        val claim = provider.getClaim() ?: return
        pushFragment(
          CreateClaimFragment.newInstance(
            claim, provider.booking?.id
          ), false, true, false
        )
      }

      Tab.CHARGE_BATTERY,
      Tab.LOW_BATTERY -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            eventName = "key_charge_my_car",
            firebaseEventName = "key_charge_my_car"
          )
        )

        showFragment(
          ChargeMyCarFragment(),
          true
        )
      }

      Tab.ALL_ABOUT_MY_TESLA -> {
        analyticsManager.logEvent(
          AnalyticsEvent(
            eventName = "click_all_about_my_tesla_card",
            firebaseEventName = "click_all_about_my_tesla_card"
          )
        )

        showFragment(
          AllAboutMyTeslaFragment(),
          true
        )
      }
    }
  }

  /**
   * Checks whether the maps app can handle a view intent among activities that match the default
   * category.
   */
  override fun isMapsInstalled(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setPackage("com.google.android.apps.maps")

    val resolvedList =
      getContext().packageManager
        .queryIntentActivities(
          intent,
          PackageManager.MATCH_DEFAULT_ONLY
        )
    return resolvedList.isNotEmpty()
  }

  /**
   * Builds a geo URI that pins the coordinates with the given string as its label, and opens it
   * only when the maps app resolves it; otherwise nothing happens.
   */
  fun openMapsPin(latLng: LatLng, @StringRes stringRes: Int) {
    val uri = Uri.parse("geo:0,0?q=${latLng.latitude},${latLng.longitude}(${getContext().getString(stringRes)})")

    val mapsIntent = Intent(Intent.ACTION_VIEW, uri)
    mapsIntent.setPackage("com.google.android.apps.maps")

    val pm = getContext().packageManager
    val installedMaps = pm.queryIntentActivities(mapsIntent, 0)
    if (installedMaps.isNotEmpty()) {
      getContext().startActivity(mapsIntent)
    }
  }

  /**
   * Each error state gets its own remedy: enabling Bluetooth, requesting permissions or
   * downloading the key. Every other state counts as a retry and reconnects.
   */
  override fun onConnectClicked() {
    analyticsManager.logEvent(
      AnalyticsEvent(
        "connect_car_key_screen")
    )

    when (provider.connectionState) {
      ConnectionState.ErrorBluetooth -> {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activity?.startActivityForResult(intent, 52)
      }

      ConnectionState.ErrorBluetoothAuthorize -> {
        // The list depends on the API level in the same way as the banner message in
        // updateConnectionState, so the request matches what the user was told.
        val permissions =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.BLUETOOTH_SCAN,
              Manifest.permission.BLUETOOTH_CONNECT
            )
          } else {
            listOf(
              Manifest.permission.ACCESS_FINE_LOCATION
            )
          }
        // Nothing is requested when no activity is available.
        PermissionHelper.requestPermissions(activity ?: return, permissions, 51)
      }

      ConnectionState.ErrorKeyNotDownloaded -> {
        provider.downloadKey()
      }

      else -> {
        connectAttempts += 1
        provider.connect()
      }
    }
  }

  override fun onKeyTransferred() {
    setLoading(false)

    // The loader is cleared before the booking check, so it goes away even without a booking.
    val booking = provider.booking ?: return
    analyticsManager.run {
      // These logs are sent only when analytics are enabled.
      if (isAnalyticsEnabled) {
        val metaData = BookingMetaData(booking)
        metaData.build()
        Intercom.client().logEvent("Transfer to key", metaData.attributes)
        CrashlyticsUtil.log("Transfer to key ${metaData.description}")
        eventLogger.logEvent(null, "Transfer_to_key")
        Leanplum.track("transfer_key_to_phone")
      }
    }
  }

  /**
   * Opens the connection issue dialog only during a started rental and after at least 3 counted
   * retries; for example three failed taps followed by an error state. It then resets the counter
   * and stops the bus subscription, so refresh events are ignored until the next onStart
   * subscribes again.
   */
  fun showConnectionIssue() {
    val mode = provider.booking?.status
    if (mode == Booking.Status.STARTED &&
      connectAttempts >= 3) {
      connectAttempts = 0
      busSubscription?.dispose()
      busSubscription = null

      (activity as ContainerActivity).showBlurredFragment(
        KeyConnectionIssueFragment()
      )
    }
  }

  override fun onError(e: Throwable) {
    setLoading(false)
    handleError(e)
  }

  /**
   * Disposes both subscriptions before releasing and destroying the view.
   */
  override fun onDestroy() {
    findCarSubscription?.dispose()
    busSubscription?.dispose()
    view.release()
    view.onDestroy()
  }

  override fun onPause() {
    view.pause()
  }

  /**
   * Order matters: the view and provider resume first, the bus subscription is created once, the
   * screen and gauge are redrawn from current data, and only then is a connection started and the
   * vehicle change updated.
   */
  override fun onStart() {
    view.resume()
    provider.resume()
    if (busSubscription == null) {
      busSubscription = rxBus
        .events
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          when (it) {
            is KeyRefreshEvent -> updateScreen()
          }
        }
    }
    updateScreen()
    updateEnergyGauge()
    provider.connect()
    provider.updateVehicleChange()

    // When the provider says the screen should be left, the back press is posted after 1000 ms so
    // the screen is still seen briefly.
    if (provider.shouldLeaveScreen()) {
      Handler().postDelayed({
        activity.onBackPressed()
      }, 1000L)
    }
  }

  /** Calls the additional driver who holds the key (the dialer opens with the driver's number). */
  override fun contactDriver() {
    val phone = provider.driverContact?.phoneNumbers?.firstOrNull() ?: return
    activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
  }

  override fun download() {
    provider.downloadKey()
  }

  /** Redraws the screen and the gauges from the current key and vehicle state. */
  fun refreshKeyState() {
    // The screen comes first, then the gauge.
    updateScreen()
    updateEnergyGauge()
  }

  /** The check-in went out with the first unlock: the screen follows the started rental. */
  fun onCheckInSent() = refreshKeyState()

  /** The unlock button leaves its loading state. */
  fun resetUnlockButton() = (view as KeyViewProxy).binding.keyConnectedContent.run {
    // The cast throws ClassCastException if the view is not a KeyViewProxy.
    unlockButtonLoader.clearAnimation()
    unlockButtonLoader.visibility = View.GONE
  }

  /** No key on this phone matches the car: the user is offered to download it. */
  fun showUnlockUnavailable() =
    view.showConnectionError(context.getString(R.string.key_download_title), context.getString(R.string.key_download_cta))

  /**
   * Opens this app's system settings screen.
   */
  fun openSettings() = activity.startActivity(AndroidUtil.createAppSettingsIntent())

  /** The user skips the key tutorial: its scroll hint and animations are hidden. */
  fun skipTutorial() = (view as KeyViewProxy).binding.run {
    keyScrollTuto.visibility = View.GONE
    keyAnimationsTuto.visibility = View.GONE
  }

  /** New vehicle data: the gauges follow. */
  fun updateVehicleState() = updateEnergyGauge()

  /** A door command is over. */
  fun hideLoading() = showLoading(false)

  fun hideLoader() = showLoading(false)

  /** The car answered the unlock: the screen shows the unlocked car. */
  fun showUnlockSuccess() = refreshKeyState()

  /** The key was shared with or taken back by another driver: the bookings are reloaded. */
  fun onKeySharingEvent() {
    provider.refresh()
  }

  override fun onShowInfo() {
    view.showInfo()
  }

  /**
   * Logs a screen only when the name changes, so repeated updateScreen calls in the same state log
   * it once.
   */
  fun trackScreen(screenName: String) {
    if (screenName != this.currentScreenName) {
      this.currentScreenName = screenName
      analyticsManager.logScreen(
        this.currentScreenName, activity)
    }
  }

  /**
   * True when fewer than 6 hours remain before the booking end, or the end has passed: ending at
   * 18:00 and now 13:00, 12:00 is before now, so true; false when there is no booking or end time.
   */
  fun isStartingSoon(): Boolean {
    return provider.booking?.to?.minusHours(6)?.isBeforeNow() ?: false
  }

  /**
   * True only when the provider reports a low battery, the maps app is installed and a strictly
   * positive range remains.
   */
  fun isLowBattery(): Boolean {
    val isAnEvAndMapsAvailable = provider.isBatteryLow() &&
      isMapsInstalled()
    val remainingDistance = provider.getRemainingDistance()

    return isAnEvAndMapsAvailable &&
      remainingDistance > 0
  }

  /**
   * Analytics work runs in the same lifecycle scope as the collectors in init.
   */
  override val scope: CoroutineScope
    get() = lifecycleScope

  override fun analyticsEnabled(): Boolean {
    return true
  }

  override fun getAnalyticsParams(): Bundle? {
    return null
  }

  /**
   * Requires a loaded booking and throws Error otherwise. A delivery location fills the delivery
   * panel, a station location the station panel, and any other location leaves the screen.
   */
  fun showLocationDetails() {
    val booking = provider.booking ?: throw Error("Impossible to get a booking")
    val userHasDelivery = provider.hasDelivery()
    val userLocation = provider.getBookingLocation()

    when (userLocation) {
      is BookingLocation.Delivery -> {
        view.showDeliveryDetails(
          delivery = userLocation,
          userHasDelivery = userHasDelivery,
          bookingStartTime = booking.from.withZone(
            provider.getTimeZone()
          ),
          customerName = provider.getCustomerName(),
          carPlate = booking.plate
        )
      }
      is BookingLocation.Station -> {
        val parking = userLocation.parking
        // A missing plate becomes an empty string, and a blank one is reported to Crashlytics
        // before the panel is filled.
        val carPlate = booking.plate ?: ""
        if (carPlate.isBlank()) {
          CrashlyticsUtil.logException("Plate is empty for booking_id=${booking.id}")
        }
        // The city is lowercased with Locale.US and then capitalized, so "LYON" shows as "Lyon".
        // The door code is the first pedestrian code of the start-side digicodes, or of the end
        // side when the start side is absent. Missing level and place become empty strings, while
        // terminal and aisle stay null.
        val bookingLocationDetails = LocationDetails(
          // Header
          startTime = booking.from
            .withZone(
              provider.getTimeZone()
            )
            .let {
              DateUtil.formatFullDateTime(it, getContext())
            },
          // Car info
          carLevel = booking.getVehiclePositionDetails()?.level ?: "",
          carPlace = booking.getVehiclePositionDetails()?.place ?: "",
          carPlate = carPlate,
          carTerminal = booking.getVehiclePositionDetails()?.terminal,
          carAisle = booking.getVehiclePositionDetails()?.aisle,
          // Station info
          stationName = parking.name,
          stationAddress = listOf(
            parking.address,
            parking.zipCode,
            parking.city.lowercase(Locale.US).capitalize()
          ).joinToString(", "),
          stationInfo = parking.description,
          stationCode = (booking.digicodes?.from ?: booking.digicodes?.to)
            ?.pedestrian?.firstOrNull()?.code,
          stationDetails = booking.locationAccessDirections
            ?: "",
          mapLatLng = LatLng(
            parking.latitude,
            parking.longitude
          ),
          mapZoom = parking.zoom.toFloat()
        )

        view.showLocationDetails(bookingLocationDetails)
      }
      else -> {
        activity.onBackPressed()
      }
    }
  }

  override fun fragmentContainerIdentifier(): Int = -1

  override fun onRequest() {
    provider.handleRequest()
  }

  /**
   * Seeds the shared manager with the booking's known damages and an empty extra list before the
   * check-in screen opens.
   */
  override fun openDamagesCheckin() {
    checkInOutManager.updateDamages(provider.booking?.damages ?: emptyList())
    checkInOutManager.extraDamages = ArrayList()

    showFragment(
      DamagesCheckinFragment(),
      true
    )
  }

  override fun openCarDocument(document: CarDocument) {
    (activity as ContainerActivity).showBlurredFragment(
      CarDocumentsFragment().apply {
        arguments = bundleOf("car_document" to document)
      }
    )
  }

  /**
   * Everything the station panel shows, already formatted: the start time as text in the
   * provider's time zone and the map point and zoom of the station.
   */
  data class LocationDetails(
    // Header
    val startTime: String,
    // Car info
    val carLevel: String,
    val carPlace: String,
    val carPlate: String,
    val carTerminal: String?,
    val carAisle: String?,
    // Station info
    val stationName: String,
    val stationAddress: String,
    val stationInfo: String,
    val stationCode: String?,
    val stationDetails: String,
    val mapLatLng: LatLng,
    val mapZoom: Float
  )

  /**
   * From API 26 on the pattern becomes a VibrationEffect waveform; earlier the deprecated array
   * call is used. A repeat index of -1 plays the pattern once.
   */
  fun vibratePattern(ls: LongArray) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(
        VibrationEffect.createWaveform(
          ls, -1))
    } else {
      vibrator.vibrate(ls, -1)
    }
  }

  /**
   * Seeds the shared manager like openDamagesCheckin, then opens the confirm dialog when the phone
   * is connected to the car and the away dialog otherwise.
   */
  fun syveFen() {
    val damages = provider.booking?.damages ?: emptyList()

    checkInOutManager.updateDamages(damages)
    checkInOutManager.extraDamages = ArrayList()
    (activity as ContainerActivity).showDialogFragment(
      if (provider.isConnected()) {
        SyveFenConfirmFragment()
      } else {
        SyveFenAwayFragment()
      })
  }
}
