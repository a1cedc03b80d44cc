/*
 * Presenter that leaves the camera-permission-denied screen by popping the back stack. It pops two
 * entries when a SyveFenVerifyPicturesEvent arrives on the RxBus or when isSyveFenVerifyPictures
 * is called. It pops one entry the first time onStart finds the camera permission granted.
 */
package com.briraren.app.ui.presentation.screens.camerapermissiondenied

import android.Manifest
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.SyveFenVerifyPicturesEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation
open class CameraPermissionDeniedPresenter(provider: CameraPermissionDeniedDataProvider, view: CameraPermissionDeniedViewProxy) :
    BasePresenter<CameraPermissionDeniedDataProvider, CameraPermissionDeniedViewProxy>(provider, view), CameraPermissionDeniedDef.IPresenter {

    val permissionHelper by inject<PermissionHelper>()
    private val disposables = CompositeDisposable()
    /**
     * This flips to false the first time the granted check passes, so onStart pops at most once
     * even if the screen starts again.
     */
    private val firstCheck = AtomicBoolean(true)

    init {
        disposables.add(inject<RxBus>().value.subject.subscribe { event ->
            if (event is SyveFenVerifyPicturesEvent) popBackStack(2)
        })
    }

    /**
     * Disposing the bus subscription stops later events from popping a destroyed screen.
     */
    final override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    final override fun isSyveFenVerifyPictures() = true.also { popBackStack(2) }

    final override fun onStart() {
        if (permissionHelper.isPermissionGranted(activity, Manifest.permission.CAMERA)) {
            if (firstCheck.getAndSet(false)) {
                popBackStack(1)
            }
        }
    }
}
