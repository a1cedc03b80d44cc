/*
 * Declares the digital key screen's contract in three parts: a presenter, a view and a data
 * provider. The view's methods only render things: mode, tabs, actions, messages, connection
 * progress or errors, energy, and delivery or location details. The presenter's methods take the
 * user's actions, such as lock, unlock, connect, tab selection, refresh and opening related
 * screens. The data provider exposes the booking, its BookingState, the car connector and
 * connection state. It also declares the connect, lock, unlock and key download commands and the
 * energy and mileage queries the presenter reads before updating the view.
 */
package com.briraren.app.ui.presentation.screens.key

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.CarDocument
import com.briraren.app.core.model.VirtuoContact
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.view.GaugeEnergy
import com.briraren.presentation.definition.Base
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** Contract of the digital key screen (lock/unlock, connection, tabs and actions of the rental). */
interface KeyDef {

    /** Where the rental and its key stand, as BookingUtil.getKeyState works it out. */
    enum class BookingState {
        /**
         * Constants run roughly in rental order: no booking or under repair, then account checks
         * before the rental, key download and delivery, sharing with additional drivers, the
         * rental itself, and finally the states after check-in or check-out.
         */
        NO_BOOKING, NO_BOOKING_ANYMORE, UNDER_REPAIR,
        BEFORE_RENTAL_DVLA, BEFORE_RENTAL_NO_ADDRESS, BEFORE_RENTAL_INCOMPLETE_ADDRESS, BEFORE_RENTAL_FISCAL_CODE,
        BEFORE_RENTAL_TRAVEL_PREPARATION, BEFORE_RENTAL_KEY_DOWNLOADED, BEFORE_DELIVERY_KEY_DOWNLOADED,
        KEY_NOT_DOWNLOADED, KEY_DOWNLOADING, KEY_SHOULD_BE_AVAILABLE, WAITING_FOR_KEY, KEY_DELIVERED, KEY_ACTIVATED,
        KEY_ON_BADGE, KEY_SHARED_WITH_ADDITIONAL_DRIVER, ADDITIONAL_DRIVER_WITHOUT_KEY, CAN_I_DRIVE,
        DELIVERY_BEFORE_CHECK_IN, IN_RENTAL_BEFORE_CHECK_IN, IN_RENTAL, IN_RENTAL_BADGE,
        AFTER_CHECK_IN_WITH_REOPEN_KEY, ENDED_FOR_ADDITIONAL_DRIVER, AFTER_CHECK_OUT, AFTER_CHECK_OUT_WITH_REOPEN_KEY
    }

    /**
     * Entry points the view proxy calls on user input or lifecycle events; onAction takes the
     * KeyPresenter.Action values the view received through setActions.
     */
    interface IPresenter : Base.IPresenter {
        fun updateScreen()
        fun updateEnergyGauge()
        fun onAction(action: KeyPresenter.Action)
        fun lockKey()
        fun unlockKey()
        fun goBack()
        fun openStationMap()
        fun onRefresh()
        fun openCarPosition()
        fun openModifyMileage(bookingQuotationResult: BookingQuotationResult)
        /**
         * Supplies the header page content for one tab; KeyHeaderPagerAdapter renders what it
         * returns, one page per tab.
         */
        fun getTabContent(tab: KeyPresenter.Tab): KeyPresenter.ViewPagerItemContent
        fun openContact(showFetchCarWarning: Boolean)
        fun onTabSelected(tab: KeyPresenter.Tab)
        fun isMapsInstalled(): Boolean
        fun onConnectClicked()
        fun onKeyTransferred()
        fun onError(e: Throwable)
        fun onPause()
        fun onShowInfo()
        fun onRequest()
        fun openDamagesCheckin()
        fun openCarDocument(document: CarDocument)
        fun contactDriver()
        fun download()
    }

    /**
     * Rendering side; pause, resume and release pass lifecycle events down to whatever the view
     * runs.
     */
    interface IView : Base.IView {
        fun applyMode(mode: KeyPresenter.Mode)
        fun setTabs(tabs: List<KeyPresenter.Tab>)
        fun setActions(actions: List<KeyPresenter.Action>)
        /**
         * A null cta shows the message without a call to action; ctaLoading marks that action as
         * in progress.
         */
        fun showMessage(message: String, cta: String?, ctaLoading: Boolean)
        fun showConnectionError(title: String, cta: String?)
        fun showConnectionProgress(title: String, cta: String?, showSpinner: Boolean)
        fun showConnected()
        /**
         * mileage is an Int while mileageStart is a Long; callers must convert between the two
         * kinds when they compute a distance.
         */
        fun showEnergy(code: Init.Country, energy: GaugeEnergy, mileage: Int, mileageStart: Long, distance: Int)
        fun showDeliveryDetails(
            delivery: BookingLocation.Delivery,
            userHasDelivery: Boolean,
            bookingStartTime: DateTime,
            customerName: String?,
            carPlate: String?
        )
        fun showLocationDetails(details: KeyPresenter.LocationDetails)
        fun showInfo()
        fun pause()
        fun resume()
        fun release()
    }

    /**
     * State and commands behind the screen; the connection and key operations run here, and the
     * presenter only reads the results.
     */
    interface IDataProvider : Base.IDataProvider {
        val booking: Booking?
        val bookingState: BookingState
        val bookingStatus: Booking.Status?
        val driverContact: VirtuoContact?
        val carConnector: CarConnector?
        val connectionState: ConnectionState
        val country: Init.Country
        val preferencesValue: VPreference
        val isBookingDriver: Boolean
        val userManagerValue: UserManager
        val maxDistance: Int
        val vehicleMeasure: Float?
        val mileage: Long?
        fun canRequestParkingRefund(): Boolean
        fun findVehicle(): Vehicle?
        fun isConnected(): Boolean
        fun reconnect()
        fun scheduleUpsellNotification()

        /**
         * Notification hook for connection changes, paired with isConnecting and isConnected for
         * polling the current state.
         */
        fun onConnectionStateChanged()
        fun isConnecting(): Boolean
        fun connect()
        fun lock()
        fun unlock()
        fun downloadKey()
        /**
         * Separate from downloadKey; isNewVehicleKeyPending and isVehicleChangePending report
         * whether this vehicle-change path is still open.
         */
        fun downloadNewVehicleKey()
        fun isNewVehicleKeyPending(): Boolean
        fun isVehicleChangePending(): Boolean
        fun updateVehicleChange()
        fun canStartAtStation(): Boolean
        fun getBookingLocation(): BookingLocation
        fun hasDelivery(): Boolean
        fun getCarPosition(): LatLng?
        fun isLocationAccepted(): Boolean
        fun getVehicleData(): VehicleData?
        fun getRemainingEnergy(): Int
        fun getRemainingDistance(): Int
        fun getTankCapacity(): Int
        fun isFuelLow(): Boolean
        fun isBatteryLow(): Boolean
        fun isMileageLow(): Boolean
        fun extendMileage()
        fun getClaim(): Init.Claim?
        fun getHelpContext(): Init.QuestionContextType
        fun getSharedKeyDriverName(): String?
        fun getSharedKeyDriverPicture(): String?
        fun getCustomerName(): String?
        fun getTimeZone(): DateTimeZone
        fun openDocuments()
        fun refresh()
        fun resume()
        fun handleRequest()
        /**
         * Lets the presenter decide to close the screen, for example once the booking no longer
         * calls for a key.
         */
        fun shouldLeaveScreen(): Boolean
    }
}
