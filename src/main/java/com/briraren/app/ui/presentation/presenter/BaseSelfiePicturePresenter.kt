/*
 * Drives automatic selfie capture. A single-thread analyzer passes each camera frame to ML Kit
 * face detection, and the result updates shared counters on the presenter. Once enough frames show
 * one wide face near the top, a four-tick countdown runs and takes the picture unless too many bad
 * frames arrive. A separate ten-second timer shows the manual shutter. After capture, analysis
 * stops and the provider learns whether the countdown produced the shot.
 */
package com.briraren.app.ui.presentation.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.View

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LifecycleCoroutineScope

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.briraren.app.R
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.viewproxy.BaseTakePictureViewProxy
import com.briraren.app.ui.viewproxy.BaseTakeSelfieViewProxy
import com.briraren.presentation.definition.Base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope

abstract class BaseSelfiePicturePresenter<
        P, V
        >(provider: BasePictureDataProvider<*>, view: BaseTakeSelfieViewProxy<*>, lifecycleCoroutineScope: LifecycleCoroutineScope) :
    BasePicturePresenter<P, V>(provider, view), ITakeSelfiePicturePresenter
            where
            P : Base.IDataProvider,
            P : ITakeSelfiePictureDataProvider,
            V : Base.IView,
            V : ITakeSelfiePictureViewProxy {

    // Held so it can be disposed in onCreate, onDisable and onDestroy, which keeps the help UI
    // from appearing after the screen is gone.
    private var noFaceTimer: Disposable? = null
    // Set to true only by the countdown's final step, so it stays false for any capture that did
    // not come from a completed countdown.
    var selfieReady = false
    // Once true, the analyzer drops every frame, so no new countdown can start after a picture
    // exists.
    private var pictureCaptured: Boolean = false

    val lifecycleScope = lifecycleCoroutineScope

    // used to vibrate the phone
    private val vibrator by lazy { getActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    // real display size, used as the target resolution of the image analysis
    private val displayMetrics = DisplayMetrics()

    // If the preview is not attached to a display yet, this returns early and the metrics keep
    // their previous values.
    fun refreshDisplayMetrics() {
        val display = (view as BaseTakePictureViewProxy<*>).views.previewView.display ?: return
        display.getRealMetrics(displayMetrics)
    }

    // cancel the no face detected timer
    private fun cancelNoFaceTimer() = noFaceTimer?.takeIf { !it.isDisposed }?.dispose()

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Disposes any earlier timer first, so a repeated onCreate never leaves two timers that
        // both change the views.
        cancelNoFaceTimer()

        // Fires once after ten seconds whether or not a face was found, then swaps the hint for
        // the help text and the manual shutter button.
        noFaceTimer = Observable.timer(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (view as BaseTakeSelfieViewProxy<*>).selfieViews.apply {
                    hintTextView.visibility = View.INVISIBLE
                    subtitleImageView.visibility = View.VISIBLE
                    shutterButton.visibility = View.VISIBLE
                    subtitleTextView.setText(R.string.screen_take_selfie_photo_help_2)
                }
            }
    }

    override fun onPictureTaken(file: File) {
        // The waveform means no delay, then vibrate for 100 ms; -1 means it does not repeat.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 100), -1)) // for 100 ms
        pictureCaptured = true
        // Passes the countdown flag, so the provider can tell an automatic capture from a manual
        // one.
        provider.notifySelfieReady(selfieReady)
    }

    override fun onDisable() {
        cancelNoFaceTimer()
        super.onDisable()
    }

    final override val coroutineScope: CoroutineScope get() = lifecycleScope

    final override fun onDestroy() {
        cancelNoFaceTimer()
        super.onDestroy()
    }

    fun getCameraType(): Int = 2

    // analyze images on a single thread
    final override fun createImageAnalysis(): ImageAnalysis {
        // Read just before building, so the target resolution matches the current real screen
        // size.
        refreshDisplayMetrics()
        return ImageAnalysis.Builder()
            .setTargetRotation(targetRotation)
            .setTargetResolution(Size(displayMetrics.widthPixels, displayMetrics.heightPixels))
            .build()
            .also {
                // Frames are analyzed one at a time on a dedicated thread; the detector's
                // callbacks then run on the main thread, where the counters are changed.
                it.setAnalyzer(
                    Executors.newSingleThreadExecutor(),
                    FaceAnalyzer()
                )
            }
    }

    fun getImageCaptureMode(): Int = 0

    // don't mirror the preview
    fun shouldMirrorPreview() = false

    fun onCameraStateChanged(state: Int) = Unit

    fun onTorchStateChanged(state: Int) {
    }

    /**
     * Static methods (for this class)
     */
    companion object {

        /**
         * Takes the presenter explicitly because it lives in the companion object. It counts good
         * and bad frames and starts the countdown once 41 good frames have built up since the last
         * countdown ended.
         */
        private fun onFacesDetected(
            presenter: BaseSelfiePicturePresenter<*, *>,
            faces: List<Face>
        ) {
            if (faces.size != 1) {
                // Zero faces or several faces jumps straight past the abort threshold of 20, so a
                // running countdown aborts at its next tick.
                presenter.invalidFaceCount = 21
            } else {
                // A face is good if its box is wider than 80 px and its top, divided by xdpi/160,
                // rounds below 300; for example, top 600 at xdpi 480 gives 200, which is good.
                faces[0].let { face ->
                    if (face.boundingBox.width() > 80 && (face.boundingBox.top / (presenter.getContext().resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt() < 300) {
                        presenter.validFaceCount++
                    } else {
                        presenter.invalidFaceCount++
                    }
                }

                // The countingDown flag stops later good frames from starting a second countdown
                // while one is running.
                if (!presenter.countingDown && presenter.validFaceCount > 40) {
                    presenter.countingDown = true
                    presenter.countdownAborted = false
                    // Bad frames are counted only from the start of this countdown, but the good
                    // count keeps its value until the end.
                    presenter.invalidFaceCount = 0
                    presenter.tickCount = 0

                    // Four 1.2 s timers in a row give ticks about 1.2, 2.4, 3.6 and 4.8 s after
                    // the start; lastElement lets the subscriber run only once, after the fourth
                    // tick.
                    Observable.timer(1200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .repeat(4)
                        .map {
                            // Advances to 1, 2, 3 and 4 on successive ticks, whether or not the
                            // countdown was aborted.
                            presenter.tickCount++
                            if (!presenter.countdownAborted) {
                                // conditions to start the countdown are valid, continue.
                                if (presenter.invalidFaceCount > 20) {
                                    (presenter.view as BaseTakeSelfieViewProxy<*>).let {
                                        it.selfieViews.hintImageView.visibility = View.VISIBLE
                                        it.handler.postDelayed({ it.setHintText(R.string.take_selfie_invalid_wait,false) }, 1000)
                                    }

                                    // After an abort, later ticks change no views, although the
                                    // ticks keep coming until the fourth.
                                    presenter.countdownAborted = true
                                } else {
                                    // Only ticks 1 to 3 show a number; on tick 4 the subscriber
                                    // below takes the picture.
                                    if (presenter.tickCount < 4) {
                                        (presenter.view as BaseTakeSelfieViewProxy<*>).let {
                                            it.selfieViews.hintTextView.text = presenter.tickCount.toString()
                                            it.handler.postDelayed({ it.setHintText(R.string.take_selfie_valid_wait,false) }, 1000)
                                        }
                                    }
                                }
                            }
                        }.lastElement()
                        .subscribe {
                            // Checks the same threshold again, so an aborted countdown ends
                            // without a picture.
                            if (presenter.invalidFaceCount <= 20) {
                                presenter.selfieReady = true
                                presenter.takePicture()
                            }

                            // Resets every counter whatever the outcome, so detection can build up
                            // toward a new countdown.
                            presenter.countingDown = false
                            presenter.validFaceCount = 0
                            presenter.invalidFaceCount = 0
                        }
                }
            }
        }
    }

    // Good frames since the last countdown ended; more than 40 of them start a countdown.
    var validFaceCount = 0
    // Frames that count against the countdown; above 20 aborts it.
    var invalidFaceCount = 0
    var countingDown = false
    var countdownAborted = false
    // Number of countdown ticks so far, 0 to 4.
    var tickCount = 0

    /**
     * Runs face detection on the camera frames.
     */
    inner class FaceAnalyzer() : ImageAnalysis.Analyzer {
        /**
         * Accurate mode is slower per frame than the fast mode, which is bearable because frames
         * are handled one at a time.
         */
        val detector = FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .build()
        )

        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(image: ImageProxy) {
            // Returns without closing the frame once a picture has been taken.
            if (pictureCaptured)
                return

            // Frames without a backing media image are skipped.
            image.image?.let { mediaImage ->
                val rotationDegrees = image.imageInfo.rotationDegrees
                val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)

                detector.process(inputImage)
                    .addOnSuccessListener { faces ->
                        onFacesDetected(this@BaseSelfiePicturePresenter,faces)
                        // Each frame is closed in both the success and failure callbacks, because
                        // CameraX does not deliver the next frame for analysis until the current
                        // one is closed.
                        image.close()
                    }
                    .addOnFailureListener { image.close() }
            }
        }
    }

}
