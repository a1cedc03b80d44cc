/*
 * Supplies the selfie file name and path for the current booking and, once the selfie is ready,
 * hands the file to the async sender, marks the check-in selfie state done and moves to the key
 * screen. Dependencies come lazily from Koin scopes on first use. The presenter must be a
 * CaptureSelfieBeforeCheckInPresenter, or the casts below fail.
 */
package com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin

import com.briraren.app.core.manager.AsyncSelfieSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.RentalSecuritySelfieState
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import com.briraren.app.ui.presentation.presenter.BaseSelfiePicturePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class CaptureSelfieBeforeCheckInDataProvider : BasePictureDataProvider<CaptureSelfieBeforeCheckInDef.IPresenter>(),
	CaptureSelfieBeforeCheckInDef.IDataProvider {

	/**
	 * Bookings and the sender use the same user scope id, so both resolve from one scope.
	 */
	private val bookings: Bookings by lazy {
		getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
	}
	private val asyncSelfieSender: AsyncSelfieSender by lazy {
		getKoin().getOrCreateScope("userScope", named("User")).get<AsyncSelfieSender>()
	}
	private val checkInOutManager: CheckInOutManager by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
	}

	/**
	 * With booking id 42 this gives rental_selfie_42.jpg, while with no current booking the
	 * template yields rental_selfie_null.jpg.
	 */
	override fun getFileName(): String = "rental_selfie_${bookings.currentBooking?.id}.jpg"

	/** The selfie's file name under the app's files directory (BasePicturePresenter saves it there). */
	override fun getPicturePath(): String = getFileName()

	val pictureFile: File
		get() = File((presenter as BasePresenter<*, *>).context.filesDir, getPicturePath())

	override fun notifySelfieReady(uploadNow: Boolean) {
		(presenter as BaseSelfiePicturePresenter<*, *>).lifecycleScope.launch(Dispatchers.Main) {
			// A missing booking id is passed as an empty string.
			asyncSelfieSender.addSelfie(pictureFile.absolutePath, bookings.currentBooking?.id ?: "", uploadNow)
			checkInOutManager.selfieState.value = RentalSecuritySelfieState.Done
			val presenter = presenter as CaptureSelfieBeforeCheckInPresenter
			// Clears the loading state that the presenter turned on in onPictureTaken, before
			// navigating.
			presenter.setLoading(false)
			presenter.navigateTo(KeyFragment::class.java.name)
		}
	}
}
