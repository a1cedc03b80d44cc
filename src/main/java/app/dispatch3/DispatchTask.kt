/*
 * A Runnable that uses mode to choose between two jobs, with the meaning of its untyped fields set
 * by that mode. In mode 0 it runs one upload attempt under the uploader's guard. If the device is
 * offline it runs an offline section instead, and it reschedules the job when synchronization
 * fails. In every other mode it waits for the camera provider and builds preview and image-capture
 * use cases from the presenter's settings. It then binds them to the presenter's lifecycle,
 * records the result in cameraBound and tells the view that setup has finished.
 */
package app.dispatch3

import android.net.ConnectivityManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.LensFacingCameraFilter
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.solraria.kaas.ble.internal.DispatchAdapter
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.common.util.concurrent.ListenableFuture
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import java.util.Objects

/**
 * Callers must pass first, second and third with the types the mode expects, or run throws
 * ClassCastException. For mode 0 these are Uploader, TransportContext and Runnable; for other
 * modes they are ListenableFuture, BasePicturePresenter and PreviewView.
 */
class DispatchTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val number: Int,
    @JvmField val third: Any?,
    @JvmField val mode: Int
) : Runnable {

    // Mode 0 runs an upload attempt; every other mode binds the camera use cases.
    override fun run() {
        when (mode) {
            0 -> {
                val uploader = first as Uploader
                val context = second as TransportContext
                val callback = third as Runnable
                val guard = uploader.guard
                // If either critical section throws SynchronizationException, the work scheduler
                // is asked to schedule this context again with number + 1 and force false. For
                // example, number 2 is rescheduled as 3.
                try {
                    val eventStore = uploader.eventStore
                    // A null event store throws NullPointerException here, which escapes the
                    // catch, but the finally block still runs the callback.
                    Objects.requireNonNull(eventStore)
                    (guard as SQLiteEventStore).runCriticalSection(DispatchAdapter(eventStore, 14))
                    // activeNetworkInfo is null when there is no active network, and the null
                    // check treats that case as offline.
                    val activeNetworkInfo = (uploader.context.getSystemService("connectivity") as ConnectivityManager)
                        .activeNetworkInfo
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected)) {
                        // Offline, the section built from number, uploader and context runs inside
                        // the guard's critical section instead of logAndUpdateState.
                        guard.runCriticalSection(OfflineUploadSection(number, uploader, context))
                    } else {
                        uploader.logAndUpdateState(context, number)
                    }
                } catch (exception: SynchronizationException) {
                    (uploader.workScheduler as JobInfoScheduler).schedule(context, number + 1, false)
                } finally {
                    // The callback runs on every path, including after a rescheduling or an
                    // uncaught exception.
                    callback.run()
                }
            }
            else -> {
                val cameraProviderFuture = first as ListenableFuture<*>
                val presenter = second as BasePicturePresenter<*, *>
                val cameraPreview = third as PreviewView
                // get blocks the current thread until the provider future completes and throws if
                // the future failed.
                val provider = cameraProviderFuture.get() as ProcessCameraProvider
                val previewBuilder = Preview.Builder()
                val previewConfig = previewBuilder.mutableConfig
                previewConfig.insertOption(ImageOutputConfig.e, presenter.aspectRatio)
                // The same number is set for two preview options, while the capture config puts
                // presenter.rotation under option f.
                previewConfig.insertOption(ImageOutputConfig.f, number)
                previewConfig.insertOption(ImageOutputConfig.g, number)
                val preview = previewBuilder.build()
                val selectorBuilder = CameraSelector.Builder()
                // Only cameras whose lens facing matches presenter.lensFacing() pass this filter.
                selectorBuilder.addCameraFilter(LensFacingCameraFilter(presenter.lensFacing()))
                val selector = selectorBuilder.build()
                val captureBuilder = ImageCapture.Builder()
                val captureConfig = captureBuilder.mutableConfig
                captureConfig.insertOption(ImageCaptureConfig.A, presenter.captureMode())
                captureConfig.insertOption(ImageCaptureConfig.z, 0)
                captureConfig.insertOption(ImageOutputConfig.e, presenter.aspectRatio)
                captureConfig.insertOption(ImageOutputConfig.f, presenter.rotation)
                val capture = captureBuilder.build()
                // The capture and additional use cases are stored on the presenter before binding,
                // because the bind call reads them back from there.
                presenter.imageCapture = capture
                presenter.additionalUseCase = presenter.createAdditionalUseCase()
                provider.c()
                try {
                    // The surface provider is attached and cameraBound set to true only if binding
                    // returns without throwing.
                    presenter.camera = provider.bindToLifecycle(
                        presenter.lifecycleOwner, selector, preview, presenter.imageCapture, presenter.additionalUseCase
                    )
                    cameraPreview.implementationMode = PreviewView.ImplementationMode.PERFORMANCE
                    preview.setSurfaceProvider(cameraPreview.surfaceProvider)
                    presenter.cameraBound = true
                } catch (exception: Exception) {
                    // After either outcome, the presenter's view, cast to ITakePictureViewProxy,
                    // is told that setup finished.
                    VLog.error("Use case binding failed", exception)
                    presenter.cameraBound = false
                }
                (presenter.view as ITakePictureViewProxy).onCameraSetupFinished()
            }
        }
    }
}
