/*
 * Handles the taps of the key screen through one listener class, where the integer action chooses
 * what a click does. Each branch reaches the screen's presenter and data provider by casting them
 * from the view proxy, so the proxy must hold a KeyPresenter whose data provider is a
 * KeyDataProvider. The lock and unlock branches first show a spinning loader, track an analytics
 * event and vibrate. They then call the car connector on an IO thread and pass its boolean result
 * back on the main thread to the data provider, which then refreshes the key state.
 */
package com.briraren.app.ui.presentation.screens.key

import android.os.Build
import android.view.View
import android.view.animation.AnimationUtils
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.BookingUtil
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.VibrationEffect

/*
  0 : back
  1 : unlock the car
  2 : lock the car
  3 : open the settings
  4 : get the key back
  5 : hide the scroll tutorial
  6 : skip the tutorial
  otherwise : open the settings
*/
class KeyClickListener(val viewProxy: KeyViewProxy, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val p = this.viewProxy.presenter as KeyPresenter
                p.activity.onBackPressed()
            }
            1 -> {
                this.viewProxy.binding.keyConnectedContent.unlockButton.setBackground(null)
                val binding = this.viewProxy.binding
                binding.keyConnectedContent.unlockButtonLoader.setVisibility(View.VISIBLE)
                val animation = AnimationUtils.loadAnimation(this.viewProxy.context, R.anim.rotate_infinite)
                binding.keyConnectedContent.unlockButtonLoader.startAnimation(animation)
                val p = this.viewProxy.presenter as KeyPresenter
                val analyticsManager = p.analyticsManager
                val event = AnalyticsEvent("unlock_key_screen")
                analyticsManager.trackEvent(event)
                // The waveform waits 0 ms and then vibrates for 50 ms, and the repeat index -1
                // plays it once.
                val vibrationPattern = longArrayOf(0L, 50L)
                val vibrator = p.vibrator
                // VibrationEffect exists only from API 26 (O), so older devices take the
                // long-array overload with the same pattern.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1))
                } else {
                    vibrator.vibrate(vibrationPattern, -1)
                }
                val dp = p.dataProvider as KeyDataProvider
                // Without a booking or a car connector the click ends here, after the loader, the
                // analytics event and the vibration have already run.
                val booking = dp.booking ?: return
                val carConnector = dp.carConnector ?: return
                // Any booking state other than the two before-check-in states unlocks at once.
                // IN_RENTAL passes true to unlockDoor and every other such state passes false.
                if (dp.bookingState != KeyDef.BookingState.IN_RENTAL_BEFORE_CHECK_IN
                    && dp.bookingState != KeyDef.BookingState.DELIVERY_BEFORE_CHECK_IN
                ) {
                    if (dp.bookingState == KeyDef.BookingState.IN_RENTAL) {
                        // onErrorReturn turns any connector failure into false, so onUnlockResult
                        // still gets a result and refreshKeyState still runs. The error consumer
                        // only sees failures thrown by the map step or later.
                        carConnector.unlockDoor(true).cast(Any::class.java)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn { false }
                            .map { unlocked -> dp.onUnlockResult(unlocked) }
                            .subscribe({ dp.refreshKeyState() }, { error -> error.printStackTrace() })
                    } else {
                        carConnector.unlockDoor(false).cast(Any::class.java)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn { false }
                            .map { unlocked -> dp.onUnlockResult(unlocked) }
                            .subscribe({ dp.refreshKeyState() }, { error -> error.printStackTrace() })
                    }
                } else if (booking.autoCheckIn == true) {
                    // Before check-in with autoCheckIn set, no door command is sent. An inspection
                    // starts from the provider's vehicle measure and mileage, the presenter is
                    // told the check-in was sent, and the unlock button is reset in every case.
                    val currentBooking = dp.booking
                    if (currentBooking != null) {
                        val vehicleMeasure = dp.vehicleMeasure
                        val mileage = dp.mileage
                        dp.asyncBookingSender.value.startInspection(currentBooking, vehicleMeasure, mileage)
                        (dp.presenter as KeyPresenter).onCheckInSent()
                    }
                    (dp.presenter as KeyPresenter).resetUnlockButton()
                } else if (!BookingUtil.hasMatchingKey(booking, dp.configurationLoader.value)) {
                    (dp.presenter as KeyPresenter).showUnlockUnavailable()
                    (dp.presenter as KeyPresenter).resetUnlockButton()
                } else {
                    // Reached before check-in when autoCheckIn is not true and
                    // BookingUtil.hasMatchingKey accepts the booking with the loaded
                    // configuration. When that check fails, the branch above shows the unavailable
                    // message instead of contacting the car.
                    carConnector.unlockDoor(false).cast(Any::class.java)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { false }
                        .map { unlocked -> dp.onUnlockResult(unlocked) }
                        .subscribe({ dp.refreshKeyState() }, { error -> error.printStackTrace() })
                }
            }
            2 -> {
                this.viewProxy.binding.keyConnectedContent.unlockButton.setBackground(null)
                val binding = this.viewProxy.binding
                binding.keyConnectedContent.lockButtonLoader.setVisibility(View.VISIBLE)
                val animation = AnimationUtils.loadAnimation(this.viewProxy.context, R.anim.rotate_infinite)
                binding.keyConnectedContent.lockButtonLoader.startAnimation(animation)
                val p = this.viewProxy.presenter as KeyPresenter
                val analyticsManager = p.analyticsManager
                val event = AnalyticsEvent("lock_key_screen")
                analyticsManager.trackEvent(event)
                // Two 50 ms pulses separated by a 100 ms pause set the lock feel apart from the
                // single unlock pulse.
                val vibrationPattern = longArrayOf(0L, 50L, 100L, 50L)
                val vibrator = p.vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1))
                } else {
                    vibrator.vibrate(vibrationPattern, -1)
                }
                val dp = p.dataProvider as KeyDataProvider
                // Locking needs only a car connector and no booking. The first-lock tracking below
                // runs even when the connector is null.
                val carConnector = dp.carConnector
                if (carConnector != null) {
                    // Failures become false, and both the success consumer and the error consumer
                    // refresh the key state.
                    carConnector.lockDoor().cast(Any::class.java)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { false }
                        .map { locked -> dp.onLockResult(locked) }
                        .subscribe({ dp.refreshKeyState() }, { dp.refreshKeyState() })
                }
                // Whether this is the first lock since the rental started, remembered per booking
                val firstLockAfterStart: Boolean
                // Only a booking in STARTED status can count as a first lock.
                if (Booking.Status.STARTED != dp.bookingStatus) {
                    firstLockAfterStart = false
                } else {
                    val sharedPreferences = dp.preferences.value.sharedPreferences
                    val hasBeenLockedAfterStart = sharedPreferences.getBoolean(
                        "__pref_has_been_locked_after_start_" + dp.booking?.id,
                        false
                    )
                    // The flag is written once per booking id. apply() stores it asynchronously,
                    // so the read above can see it only after the write lands.
                    if (!hasBeenLockedAfterStart) {
                        val editor = dp.preferences.value.sharedPreferences.edit()
                        editor.putBoolean("__pref_has_been_locked_after_start_" + dp.booking?.id, true)
                        editor.apply()
                    }
                    // Example: on the first tap in STARTED the stored value is false, so true is
                    // written and this becomes true. On the next tap the stored value is true, so
                    // this becomes false.
                    firstLockAfterStart = !hasBeenLockedAfterStart
                }
                if (firstLockAfterStart) {
                    val firstLockEvent = AnalyticsEvent("full_key_lock_car_first_time")
                    p.analyticsManager.trackEvent(firstLockEvent)
                    // Shows the scroll tutorial, which action 5 hides again.
                    val proxy = p.view as KeyViewProxy
                    proxy.binding.keyScrollTuto.setVisibility(View.VISIBLE)
                }
            }
            3 -> {
                val p = this.viewProxy.presenter as KeyPresenter
                p.openSettings()
            }
            // getTheKeyBack runs in the presenter's coroutine scope on the main dispatcher. It
            // needs a booking, a current user and a non-null user id.
            4 -> {
                val p = this.viewProxy.presenter as KeyPresenter
                val dp = p.dataProvider as KeyDataProvider
                val booking = dp.booking
                if (booking != null) {
                    val user = dp.userManager.value.currentUser
                    if (user != null) {
                        val id = user.id
                        if (id != null) {
                            val scope = (dp.presenter as KeyPresenter).scope
                            scope.launch(Dispatchers.Main) {
                                dp.getTheKeyBack(booking, id)
                            }
                        }
                    }
                }
                // The tapped view is disabled even when one of those values is missing and no
                // request was launched. Further taps on that view have no effect.
                view.setEnabled(false)
            }
            5 -> {
                this.viewProxy.binding.keyScrollTuto.setVisibility(View.GONE)
            }
            6 -> {
                val p = this.viewProxy.presenter as KeyPresenter
                p.skipTutorial()
            }
            else -> {
                val p = this.viewProxy.presenter as KeyPresenter
                p.openSettings()
            }
        }
    }
}
