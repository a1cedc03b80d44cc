/*
 * Declares the camera views that BaseTakePictureViewProxy wires up. The nullable ones are
 * optional, and the proxy skips them when they are absent.
 */
package com.briraren.app.ui.viewproxy

import android.widget.ImageButton

import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briraren.app.ui.view.PhoenixCameraLensSelector

abstract class TakePictureViews {
    abstract val rootLayout: ConstraintLayout
    abstract val toolbar: MaterialToolbar?
    abstract val previewView: PreviewView
    /**
     * This is the only control the proxy wires unconditionally, and it triggers the capture.
     */
    abstract val shutterButton: FloatingActionButton
    abstract val switchButton: ImageButton?
    abstract val flashButton: ImageButton?

    open val cameraLensSelector: PhoenixCameraLensSelector?
        get() = null
}
