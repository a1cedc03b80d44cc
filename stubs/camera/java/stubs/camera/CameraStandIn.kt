package stubs.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executor

/*
 * Stand-in for the phone's camera under the test host (a device; Robolectric has no camera for CameraX to open):
 * the camera provider is had at once and binds its use cases to no device, and a picture taken is a small JPEG of
 * a plain colour (a new colour each time), saved where the app asked and reported as CameraX reports it.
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
    fun unbindAll() {}

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? = null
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
