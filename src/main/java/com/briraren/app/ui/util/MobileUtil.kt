package com.briraren.app.ui.util

object MobileUtil {
    /** Where a picture comes from. */
    enum class ImagePickerType { PHOTO, CAMERA, FILE }
}
