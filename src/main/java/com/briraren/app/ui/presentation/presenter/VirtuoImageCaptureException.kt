/*
 * Wraps a CameraX ImageCaptureException and appends a readable name of its error code to the
 * message.
 */
package com.briraren.app.ui.presentation.presenter

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

class VirtuoImageCaptureException(val originalError: ImageCaptureException) : Exception() {

    override val message: String?
        get() = originalError.message?.let { "$it $errorCodeName" } ?: "Unknown error"

    /**
     * Computed once at construction; any other code n yields "Unknown error code n".
     */
    val errorCodeName: String = when (originalError.imageCaptureError) {
        ImageCapture.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
        ImageCapture.ERROR_FILE_IO -> "ERROR_FILE_IO"
        ImageCapture.ERROR_CAPTURE_FAILED -> "ERROR_CAPTURE_FAILED"
        ImageCapture.ERROR_CAMERA_CLOSED -> "ERROR_CAMERA_CLOSED"
        ImageCapture.ERROR_INVALID_CAMERA -> "ERROR_INVALID_CAMERA"
        else -> "Unknown error code ${originalError.imageCaptureError}"
    }
}
