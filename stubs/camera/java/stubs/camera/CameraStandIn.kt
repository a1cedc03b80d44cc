package stubs.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/*
 * Stand-in for the phone's camera under the test host (a device; Robolectric has no camera for CameraX to open):
 * the camera provider is had at once and binds its use cases to no device, and a picture taken is a small JPEG of
 * a plain colour (a new colour each time), saved where the app asked and reported as CameraX reports it. While an
 * analysis use case with an analyzer is bound, the camera hands it preview frames as CameraX does (YUV_420_888, the
 * next one once the last is closed): frames of one plain grey, like the pictures.
 */

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class ShadowCameraProviderCompanion {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
        @Suppress("UNCHECKED_CAST")
        val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl") as Class<Any?>
        return Futures.immediateFuture(ReflectionHelpers.callConstructor(ProcessCameraProvider::class.java, ReflectionHelpers.ClassParameter(impl, null)))
    }
}

@Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {
    @Implementation
    fun unbindAll() {
        feeds.forEach { it.interrupt() }
        feeds.clear()
    }

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? {
        useCases.filterIsInstance<ImageAnalysis>().forEach { feed(owner, it) }
        return null
    }

    /** Frames go to the analyzer while the owner lives (and the test's application is the one that bound it). */
    private fun feed(owner: LifecycleOwner, analysis: ImageAnalysis) {
        val analyzer = ReflectionHelpers.getField<ImageAnalysis.Analyzer?>(analysis, "mSubscribedAnalyzer") ?: return
        val executor = ReflectionHelpers.getField<Executor>(analysis, "mSubscribedAnalyzerExecutor")
        val app = RuntimeEnvironment.getApplication()
        feeds += thread(isDaemon = true, name = "camera-frames") {
            try {
                while (RuntimeEnvironment.getApplication() === app && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    val frame = PlainFrame(640, 480, 128)
                    @Suppress("UNCHECKED_CAST")
                    val proxy = ReflectionHelpers.callConstructor(Class.forName("androidx.camera.core.AndroidImageProxy") as Class<ImageProxy>,
                        ReflectionHelpers.ClassParameter(Image::class.java, frame))
                    executor.execute { analyzer.analyze(proxy) }
                    frame.closed.await(1, TimeUnit.SECONDS)
                    frames++
                    Thread.sleep(33)
                }
            } catch (e: InterruptedException) {
            }
        }
    }

    companion object {
        private val feeds = CopyOnWriteArrayList<Thread>()
        /** Frames handed to analyzers so far. */
        @Volatile var frames = 0
    }
}

/** A preview frame of one plain colour: its luma plane of [luma], its chroma planes neutral. */
private class PlainFrame(private val w: Int, private val h: Int, luma: Int) : Image() {
    val closed = CountDownLatch(1)
    private val planes = arrayOf(plane(w, w * h, luma), plane(w / 2, w * h / 4, 128), plane(w / 2, w * h / 4, 128))

    private fun plane(stride: Int, size: Int, value: Int): Plane = object : Plane() {
        private val data = ByteBuffer.allocateDirect(size).also { b -> repeat(size) { b.put(value.toByte()) }; b.rewind() }
        override fun getRowStride() = stride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = data
    }

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = System.nanoTime()
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() = closed.countDown()
}

@Implements(ImageCapture::class, isInAndroidSdk = false)
class ShadowImageCapture {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = options.file!!
        file.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40 * shots % 256, 90, 160)) }
        shots++
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }

    companion object {
        var shots = 1
    }
}
