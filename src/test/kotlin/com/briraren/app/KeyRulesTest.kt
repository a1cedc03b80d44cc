package com.briraren.app

import android.content.Intent
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.waitFor
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.ota.OtaCarConnector
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.presentation.screens.key.KeyDef.BookingState
import com.callebex.sdk.core.receiver.NfcReceiver
import com.callebex.sdk.csm.EventByte
import com.callebex.sdk.database.Key
import com.callebex.sdk.database.VehicleSynthesis
import com.callebex.sdk.database.VirtualKey
import com.callebex.sdk.database.dao.VirtualKeyDao
import com.callebex.sdk.database.service.KeyService
import com.callebex.sdk.nfc.NfcStorage
import com.callebex.sdk.nfc.enumerator.NfcCode
import com.callebex.sdk.nfc.service.NfcHceService
import com.callebex.sdk.service.ble.enumerator.BleError
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Rules the digital key rests on: the key state a rental is in, what a box's refusal makes of the connection, what the NFC card answers a reader and what each of its events hands the app, and what goes with a deleted key. */
class KeyRulesTest : JobTest() {
    @Test
    fun theKeyStateFollowsTheRentalAndTheKeyStoredOnThePhone() {
        val home = openHome()
        logIn(home, "h4-otis@example.com", "Password123!")
        val booking = waitFor { home.getCurrentBooking() }
        fun state(status: Booking.Status) =
            BookingUtil.getKeyState(booking, status, home.locations, home.userManager, home.vpreference, home.bookingManager, null)
        // Confirmed only: no key before the deposit is held; then the key waits to be downloaded.
        assertEquals(BookingState.BEFORE_RENTAL_TRAVEL_PREPARATION, state(Booking.Status.CONFIRMED))
        assertEquals(BookingState.KEY_NOT_DOWNLOADED, state(Booking.Status.WARRANTY_HELD))
        assertEquals(BookingState.KEY_NOT_DOWNLOADED, state(Booking.Status.STARTED))
        // Once the phone holds the key, the rental is driven with it; after the return it is over.
        CarConnectorUtils.markKeyStored(home.vpreference, booking.key!!)
        assertEquals(BookingState.IN_RENTAL, state(Booking.Status.STARTED))
        assertEquals(BookingState.AFTER_CHECK_OUT, state(Booking.Status.ENDED))
    }

    @Test
    fun aBoxRefusalSetsTheConnectionState() {
        val home = openHome()
        val connector = home.environmentLazy.value.createConnector(KeyProvider.ota, "car-2", "29698424", "compact_hybrid", 43, false) as OtaCarConnector
        fun state(error: BleError) = OtaCarConnector.toConnectionState(connector, error)
        assertEquals(ConnectionState.ErrorInvalidKey, state(BleError.KEY_INVALID))
        assertEquals(ConnectionState.ErrorInvalidKey, state(BleError.KEY_DEPRECATED))
        assertEquals(ConnectionState.ErrorTooLate, state(BleError.KEY_TOO_LATE))
        assertEquals(ConnectionState.ErrorBluetooth, state(BleError.BLUETOOTH_OFF))
        assertEquals(ConnectionState.NotConnected, state(BleError.DEVICE_NOT_FOUND))
        // Passing troubles (out of range, an operation under way) keep the state the connection had.
        assertEquals(connector.connectionState, state(BleError.OUT_OF_RANGE))
    }

    @Test
    fun theNfcCardGivesTheLastEventOfSeveral() {
        val service = Robolectric.buildService(NfcHceService::class.java).get()
        val storage = NfcStorage(service)
        storage.setEventValue(listOf("42", "43"))
        assertEquals(EventByte(byteArrayOf(0x43)).toString(), storage.eventByteAndSynthesis.first.toString())
        assertArrayEquals(byteArrayOf(0x43) + NfcCode.SW_OK.responseValue, service.processCommandApdu(byteArrayOf(0, 0x3A), null))
    }

    @Test
    fun theNfcCardRefusesAnInstructionItLacks() {
        val service = Robolectric.buildService(NfcHceService::class.java).get()
        assertArrayEquals(NfcCode.SW_INS_NOT_SUPPORTED.responseValue, service.processCommandApdu(byteArrayOf(0, 0x01), null))
        assertArrayEquals(NfcCode.SW_INS_NOT_SUPPORTED.responseValue, service.processCommandApdu(byteArrayOf(0), null))
    }

    @Test
    fun eachNfcEventReachesTheAppWithItsOwnSynthesis() {
        AppHost.prepareDevice()
        val storage = NfcStorage(AppHost.app)
        storage.setEventValue(listOf("42000001", "43000002"))
        val syntheses = mutableListOf<VehicleSynthesis>()
        NfcReceiver(storage) { _, synthesis -> syntheses.add(synthesis) }.onReceive(AppHost.app, Intent())
        assertEquals(listOf(1, 2), syntheses.map { it.actionId })
    }

    @Test
    fun aKeyWithoutACarIsDeletedWithItsTokens() {
        AppHost.prepareDevice()
        val key = Key().also { it.otaId = 91L; it.save() }
        VirtualKey().also { it.key = key; it.save() }
        KeyService().deleteKey(key)
        assertEquals(0, VirtualKeyDao().count(key.id))
    }
}

/** The key's window: a rental days ahead has no key yet (the key bar and the key screen wait for its last day). */
class KeyWindowRulesTest : JobTest() {
    @Test
    fun aRentalDaysAheadHasNoKeyYet() {
        val home = openHome()
        logIn(home, "h4-lea@example.com", "Password123!")
        AppHost.tab(home, 0)
        AppHost.waitForScreen(home, "HomeBeforeRentalFragment")
        val booking = home.bookingManager.getFutureBookings().single()
        assertEquals(null, home.getCurrentBooking())
        assertEquals(false, home.shouldShowKeyScreen())
        assertEquals(BookingState.BEFORE_RENTAL_TRAVEL_PREPARATION,
            BookingUtil.getKeyState(booking, home.bookingManager.getBookingStatus(booking), home.locations, home.userManager, home.vpreference, home.bookingManager, null))
        assertEquals(false, home.findViewById<android.view.View>(com.virtuo.customer.R.id.keyBarActionChip)!!.isShown)
    }
}
