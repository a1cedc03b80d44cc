/*
 * Drives the pre-check-in selfie capture: it reuses a selfie already saved for the current booking
 * and turns on loading when a new picture arrives.
 */
package com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider
import com.briraren.app.ui.presentation.presenter.BaseSelfiePicturePresenter
import com.briraren.app.ui.viewproxy.BaseTakeSelfieViewProxy
import java.io.File

@AnalyticsLoggerAnnotation(tag = "Capture selfie before rental")
class CaptureSelfieBeforeCheckInPresenter(
	dataProvider: BasePictureDataProvider<*>,
	viewProxy: BaseTakeSelfieViewProxy<*>,
	lifecycleScope: LifecycleCoroutineScope
) : BaseSelfiePicturePresenter<CaptureSelfieBeforeCheckInDef.IDataProvider, CaptureSelfieBeforeCheckInViewProxy>(dataProvider, viewProxy, lifecycleScope), CaptureSelfieBeforeCheckInDef.IPresenter {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// If the file already exists, load it
		(dataProvider as CaptureSelfieBeforeCheckInDataProvider).pictureFile.takeIf { it.exists() }?.let {
			super.onPictureTaken(it)
		}
	}

	/**
	 * Loading stays on until the data provider's notifySelfieReady turns it off and navigates to
	 * the key screen.
	 */
	override fun onPictureTaken(file: File) {
		super.onPictureTaken(file)
		setLoading(true)
	}
}
