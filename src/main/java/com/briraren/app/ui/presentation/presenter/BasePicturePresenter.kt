/*
 * Runs a CameraX preview, image analysis and still capture for a picture-taking screen, and saves
 * the shot to a file. bindCamera is the one place that builds and binds the use cases, after
 * checking camera permission. The bus events, the lifecycle callbacks and the flash and lens
 * toggles all lead back to it, and each rebind uses the current lensFacing and currentFlashMode.
 * The orientation listener keeps both use cases' rotation in step with the device between rebinds.
 * takePicture uses the last bound capture and returns the saved file through onPictureTaken on the
 * UI thread.
 */
package com.briraren.app.ui.presentation.presenter

import android.Manifest
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject
import java.io.File
import java.util.concurrent.Executors

/**
 * The provider and view are cast to P and V without a check, so a subclass must pass objects that
 * implement the ITakePicture interfaces, or later casts throw.
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePicturePresenter<
        out P,
        out V>(provider: BasePictureDataProvider<*>,
               view: BaseViewProxy<*>) : BasePresenter<P, V>(provider as P, view as V), ITakePicturePresenter
        where P : Base.IDataProvider, P : ITakePictureDataProvider,
              V : Base.IView, V : ITakePictureViewProxy {
    // Set on the main thread by each successful bind and stays null until the first one.
    var camera: Camera? = null
    // takePicture does nothing while this is null.
    var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null

    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK // Select back camera as a default
    private var currentFlashMode = ImageCapture.FLASH_MODE_OFF
    // Written by the orientation listener and read by createImageAnalysis, so a rebind keeps the
    // device's last known orientation.
    protected var targetRotation = Surface.ROTATION_0

    // Set by a detach event on the bus and cleared by onResume, so the onStart that comes between
    // them skips restarting the camera.
    private var paused = false
    private var cameraPermissionAsked = false

    @Suppress("PrivatePropertyName")
    private val defaultMode = AspectRatio.RATIO_16_9

    private val rxBus by inject<RxBus>()
    private val disposables = CompositeDisposable()

    private val orientationListener by lazy {
        object : OrientationEventListener(this.context) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return
                // Maps device degrees to the opposite surface rotation, so the saved image comes
                // out upright. For example, 90 gives ROTATION_270 and 300 gives ROTATION_90, while
                // values below 45 or from 315 up give ROTATION_0.
                val rotation =
                    when (orientation) {
                        in 45..134 -> Surface.ROTATION_270
                        in 135..224 -> Surface.ROTATION_180
                        in 225..314 -> Surface.ROTATION_90
                        else -> Surface.ROTATION_0
                    }
                // Updates the bound use cases in place, so turning the device needs no rebind.
                targetRotation = rotation
                imageAnalysis?.targetRotation = targetRotation
                imageCapture?.targetRotation = targetRotation
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The subscription is cleared in onDestroy, so no events reach this presenter after it is
        // destroyed.
        disposables.add(rxBus.subject.subscribe {
            when (it) {
                Event.Event_ATTACH_PROXY -> startCamera()
                Event.Event_DETACH_PROXY_CAMERA -> paused = true
                else -> { /* nothing */ }
            }
        })
        startCamera()
    }

    final override fun onStart() {
        val cameraPermissionGranted = PermissionHelper.isPermissionGranted(activity!!, Manifest.permission.CAMERA)
        if ((!cameraPermissionAsked || cameraPermissionGranted)
            && !paused) {
            // With a bound camera but no permission, startCamera asks for permission again instead
            // of binding.
            if (this.camera != null || cameraPermissionGranted) startCamera()
        }
    }

    final override fun onResume() {
        // Clears a pause left by a detach event, so the next onStart can restart the camera.
        if (paused) paused = !paused
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    final override fun onEnable() {
        // Rotation updates arrive only between onEnable and onDisable.
        orientationListener.enable()
    }

    override fun onDisable() {
        orientationListener.disable()
    }

    // Only the front and back values are swapped; any other value stays as it is but is still
    // rebound.
    @Suppress("MemberVisibilityCanBePrivate")
    fun toggleLensFacing() {
        when (getLensFacing()) {
            CameraSelector.LENS_FACING_FRONT -> setLensFacing(CameraSelector.LENS_FACING_BACK)
            CameraSelector.LENS_FACING_BACK -> setLensFacing(CameraSelector.LENS_FACING_FRONT)
        }
        bindCamera()
    }

    // Permission is requested with code 502. Binding is posted through the preview view, so it
    // runs on the UI thread after the work already queued there.
    fun startCamera() {
        // Ask for permission in case it is not yet granted
        if (!PermissionHelper.isPermissionGranted(activity!!, Manifest.permission.CAMERA)) {
            PermissionHelper.requestPermissions(
                activity!!,
                listOf(Manifest.permission.CAMERA),
                502
            )
        } else {
            (view as ITakePictureViewProxy).getPreviewView().post { bindCamera() }
        }
    }

    override fun getFlashMode(): Int = currentFlashMode

    override fun setFlashMode(value: Int) {
        currentFlashMode = value
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun getLensFacing(): Int = lensFacing

    override fun setLensFacing(value: Int) {
        lensFacing = value
    }

    override fun bindCamera() {
        if (!PermissionHelper.isPermissionGranted(activity!!, Manifest.permission.CAMERA)) {
            PermissionHelper.requestPermissions(
                activity!!,
                listOf(Manifest.permission.CAMERA),
                502
            )
            return
        }
        val viewFinder = (view as ITakePictureViewProxy).getPreviewView()
        // Returns without binding while the preview view has no display.
        val rotation = viewFinder.display?.rotation ?: return
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context!!)
        // The listener runs on the main executor, so the fields below and the binding are changed
        // only on the UI thread.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            // build preview use case
            val preview = Preview.Builder()
                .build()
            // bind camera use cases
            val imageAnalysis = this.createImageAnalysis()
            // Capture takes its rotation from the display, while analysis takes targetRotation
            // from the orientation listener.
            val imageCapture = ImageCapture.Builder()
                .setTargetAspectRatio(defaultMode)
                .setTargetRotation(rotation)
                .setFlashMode(currentFlashMode)
                .build()
            this.imageAnalysis = imageAnalysis
            this.imageCapture = imageCapture
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(this.getLensFacing())
                .build()
            // Unbinding first releases the earlier use cases, so a rebind after a lens or flash
            // change replaces them instead of adding to them.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(activity as LifecycleOwner, cameraSelector, preview, imageAnalysis, imageCapture)
            preview.setSurfaceProvider((viewFinder as PreviewView).surfaceProvider)
        }, ContextCompat.getMainExecutor(context!!))
    }

    // Open, so subclasses can return an analysis with their own settings. It is called on every
    // bind.
    open fun createImageAnalysis(): ImageAnalysis {
        // build image analysis use case
        return ImageAnalysis.Builder().also {
            it.setTargetAspectRatio(defaultMode)
            it.setTargetRotation(targetRotation)
        }.build()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun toggleFlashMode() {
        // AUTO and ON both go to OFF, and OFF goes to ON. Flash mode is only applied when the
        // capture use case is built, so the camera is rebound.
        when (getFlashMode()) {
            ImageCapture.FLASH_MODE_AUTO -> setFlashMode(ImageCapture.FLASH_MODE_OFF)
            ImageCapture.FLASH_MODE_ON -> setFlashMode(ImageCapture.FLASH_MODE_OFF)
            ImageCapture.FLASH_MODE_OFF -> setFlashMode(ImageCapture.FLASH_MODE_ON)
        }
        bindCamera()
    }

    override fun takePicture() {
        // Do nothing in case we don't have permissions
        if (!PermissionHelper.isPermissionGranted(activity!!, Manifest.permission.CAMERA)) return
        imageCapture?.let { imageCapture ->
            val file = File(context!!.filesDir, (dataProvider as ITakePictureDataProvider).getPicturePath())
            val metadata = ImageCapture.Metadata()

            // Mirror the picture in case of front camera
            metadata.isReversedHorizontal = getLensFacing() == 0

            // Create output options object which contains file + metadata
            val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
                .setMetadata(metadata)
                .build()
            // Each shot creates a new single-thread executor, and both callbacks run on it rather
            // than on the UI thread.
            imageCapture.takePicture(
                outputOptions,
                Executors.newSingleThreadExecutor(),
                object : ImageCapture.OnImageSavedCallback {
                    @Suppress("FoldInitializerAndIfToElvis")
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        // If the view has no activity by the time the image is saved, the result
                        // is dropped and onPictureTaken is not called.
                        val activity = this@BasePicturePresenter.findActivity()
                        if (activity == null) {
                            return
                        }
                        activity.runOnUiThread {
                            this@BasePicturePresenter.onPictureTaken(file)
                        }
                    }

                    // Errors are only logged, and onPictureTaken is not called.
                    override fun onError(exception: ImageCaptureException) {
                        CrashlyticsUtil.logException(Exception("Unable to save the picture",
                                VirtuoImageCaptureException(exception)))
                    }
                })
        }
    }


    /** Bus events of the picture screens: the preview is attached again, or the camera is let go. */
    enum class Event { Event_ATTACH_PROXY, Event_DETACH_PROXY_CAMERA }
}
