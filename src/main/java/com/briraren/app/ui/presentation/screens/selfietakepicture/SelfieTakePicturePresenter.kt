package com.briraren.app.ui.presentation.screens.selfietakepicture

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import app.listeners.SelfieTakePictureTask

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.virtuo.customer.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import org.koin.core.qualifier.named

/**
 * Presenter of the selfie screen. Manages the face detector.
 */
@AnalyticsLoggerAnnotation(tag = "Identity Check Selfie")
@SuppressLint("MissingPermission")
class SelfieTakePicturePresenter(provider: SelfieTakePictureDataProvider,
                                 view: SelfieTakePictureViewProxy) :
    BasePicturePresenter<SelfieTakePictureDef.IDataProvider, SelfieTakePictureDef.IView>(provider, view), SelfieTakePictureDef.IPresenter {

    private val mDataProvider = provider

    private val mView = view

    // this is a counter. It allows us to know how many frames we
    // had without a single face in the face detector
    private var badFrames = 0

    // says if a counting is ongoing or not
    private var isCounting = false

    // says if an error was shown or not, to avoid showing several,
    // since everything is asynchroneous
    private var errorShown = false

    // the subscription of the no-face timer, so we can dispose it in
    // case of need.
    private var noFaceSubscription: Disposable? = null

    // the subscription of the face countdown, disposed when the screen is destroyed
    private var countdownSubscription: Disposable? = null

    override fun isSyveFenVerifyPictures(): Boolean = true

    // a counter, used to count the number of "ticks" RxJava generated
    private var tickCount = 0;

    // our "good frames" counter. It allows us to know that we have a frame of the user
    // in the face detector
    private var goodFrames = 0

    // this vibrator allows us to vibrate the phone
    private val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    // resolved from the "environmentScope" scope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    // main thread handler used to post delayed actions
    private val handler = Handler(Looper.getMainLooper())

    // used to store the displays metrics
    private val displayMetrics = DisplayMetrics()

    var manualSelfie = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelNoFaceCounter()
        // After 10 s the manual capture controls appear; cancelling first keeps an older timer
        // from firing too.
        noFaceSubscription = Observable.timer(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mView.binding.apply {
                    counterTextview.visibility = View.INVISIBLE
                    triggerBg.visibility = View.VISIBLE
                    takePictureFab.visibility = View.VISIBLE
                    subtitleTextview.setText(R.string.selfie_manual_title)
                }
            }
    }

    override fun onDestroy() {
        cancelNoFaceCounter()
        countdownSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * Call when a picture is taken
     */
    override fun onPictureTaken(file: File) {
        // we make the phone vibrate to tell the user the picture has been taken
        vibrator.vibrate(longArrayOf(0, 100), -1)
        analyticsManager.firebaseAmplitudeWrapper.logEvent(null, "Add_Selfie")
        analyticsManager.trackEvent(AnalyticsEvent.createAutomatic("Selfie", "Selfie", false))
        val identityManager = mDataProvider.identityManager
        identityManager.manualSelfie = manualSelfie
        // The manual flag is kept on the identity manager and also saved under
        // "pref_manual_selfie".
        identityManager.preferences.sharedPreferences.edit().putBoolean("pref_manual_selfie", manualSelfie).apply()
        // the selfie is stored under a fixed name in the app's files directory
        val filesDir = (mDataProvider.presenter as BasePicturePresenter<*, *>).context.filesDir
        mDataProvider.identityManager.saveImagePath(
            IdentityManager.ImageType.SELFIE,
            File(filesDir, "selfies_FRONT.jpg").absolutePath
        )
        // Moving on to the identification loading is posted 200 ms later on the main thread, not
        // done inside this callback.
        handler.postDelayed(SelfieTakePictureTask(this, 2), 200)
    }

    override fun getLensFacing(): Int {
        return 2
    }

    override fun getFlashMode(): Int {
        return ImageCapture.FLASH_MODE_AUTO
    }

    override fun setLensFacing(lensFacing: Int) {}

    override fun setFlashMode(flashMode: Int) {}

    /**
     * Bind camera, once the real display metrics are known
     */
    override fun bindCamera() {
        // The display is null until the preview is attached; binding is skipped then, because the
        // analysis size comes from these metrics.
        val display = (mView as ITakePictureViewProxy).getPreviewView().display ?: return
        display.getRealMetrics(displayMetrics)
        super.bindCamera()
    }

    override fun takePicture() {
        // This stops the 10 s timer, so the manual controls do not appear after a capture.
        cancelNoFaceCounter()
        super.takePicture()
    }

    // function to cancel the no face counter, in case a take picture occurs before the end
    // of the counter
    private fun cancelNoFaceCounter() {
        noFaceSubscription?.let {
            if(!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Create image analysis
     */
    override fun createImageAnalysis(): ImageAnalysis {
        // The target resolution uses the metrics filled in bindCamera, so this must run after
        // getRealMetrics.
        return ImageAnalysis.Builder()
            .setTargetRotation(targetRotation)
            .setTargetResolution(Size(displayMetrics.widthPixels, displayMetrics.heightPixels))
            .build()
            .also {
                // A single-thread executor runs the analyzer on one frame at a time.
                it.setAnalyzer(
                    Executors.newSingleThreadExecutor(),
                    FaceAnalyzer()
                )
            }
    }

    /**
     * Callback for the face detector. Called each time we had a result
     * @param faces a list of all detected faces
     */
    internal fun onFacesDetected(faces: List<Face>) {
        // A frame counts as good only with exactly one face that is wider than 80 px and whose top
        // edge scales below 300; zero or several faces end the check below early.
        if (faces.size == 1) {
            val face = faces.first() // it seems we want the first face detected...
            if(face.boundingBox.width() > 80) {
                // The top edge is divided by xdpi / 160; for example, xdpi 480 gives a factor of
                // 3, so a top of 600 px scales to 200 and counts as good.
                if(((face.boundingBox.top / (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()) < 300) {
                    goodFrames++
                } else {
                    badFrames++
                }
            } else {
                badFrames++
            }
        } else {
            // Any value above 20 makes a running countdown show the error and skip the capture,
            // and the early return means no countdown starts on this frame.
            badFrames = 21 // we might have missed one ...
            return
        }

        // when we arrived here, we will have a goodFrames counters who
        // will have a certain number of increments. The same for badFrames.
        if(!isCounting && goodFrames > 40) {
            // !isCounting AND more than 40 good frames
            // in this case, we can start a counting, a counting is used
            // to prevent inputs of the user when he gave a good selfie... we
            // don't want to trigger 2 sessions.
            isCounting = true
            errorShown = false
            badFrames = 0
            tickCount = 0
            // The timer fires once after 1200 ms and repeat(4) runs it four times, so tickCount
            // goes 1 to 4 over about 4.8 s.
            countdownSubscription = Observable.timer(1200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(4) // ends after 5 seconds
                .map {
                    tickCount++
                    if (!errorShown) {
                        if(badFrames > 20) {
                            mView.binding.errorImageview.visibility = View.VISIBLE
                            mView.handler.postDelayed({ mView.binding.errorImageview.visibility = View.GONE }, 1000)
                            errorShown = true
                        } else {
                            // Only ticks 1 to 3 show a digit, and the fourth tick just leads into
                            // the capture decision.
                            if (tickCount < 4) {
                                mView.binding.counterTextview.text = tickCount.toString()
                                mView.handler.postDelayed({ mView.binding.counterTextview.text = "" }, 1000)
                            }
                        }
                    }
                }
                .lastElement()
                .subscribe {
                    // Counters reset whatever the outcome, so detection can start a new countdown
                    // after a failed one.
                    if (badFrames <= 20) {
                        manualSelfie = false
                        takePicture()
                    }
                    isCounting = false
                    goodFrames = 0
                    badFrames = 0
                }
        }
    }

    /**
     * Face analyzer
     */
    private inner class FaceAnalyzer : ImageAnalysis.Analyzer {

        // default options for face detection
        private val options = FaceDetectorOptions.Builder().setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .build()

        // the detector itself. We will be calling off of this object
        private val detector = FaceDetection.getClient(options)

        @androidx.camera.core.ExperimentalGetImage
        override fun analyze(image: ImageProxy) {
            val mediaImage = image.image?:return // return if null, in case...
            val rotation = image.imageInfo.rotationDegrees
            val inputImage = InputImage.fromMediaImage(mediaImage, rotation)
            // The frame is closed in both listeners, because CameraX delivers no further frames
            // until each ImageProxy is closed.
            detector.process(inputImage)
                .addOnSuccessListener {
                    onFacesDetected(it!!)
                    image.close()
                }
                .addOnFailureListener { image.close() }
        }
    }
}
