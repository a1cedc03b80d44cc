package com.briraren.app.ui.view

/**
 * Declared as a fun interface, so a lambda can be passed directly.
 */
fun interface PhoenixCameraLensChangeListener {

    /**
     * Called when the lens is changed.
     */
    fun onLensChanged(lensType: CameraLensType)
}
