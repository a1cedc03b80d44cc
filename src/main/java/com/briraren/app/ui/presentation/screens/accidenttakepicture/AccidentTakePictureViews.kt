/*
 * Maps the accident take-picture layout's binding onto the views that TakePictureViews declares,
 * so camera code written against that base class can reach this screen's toolbar, preview and
 * buttons.
 */
package com.briraren.app.ui.presentation.screens.accidenttakepicture

import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briraren.app.databinding.FragmentAccidentTakePictureBinding
import com.briraren.app.ui.viewproxy.TakePictureViews

/**
 * View proxy of the accidents take picture's screen.
 */
class AccidentTakePictureViews(viewBinding: FragmentAccidentTakePictureBinding) : TakePictureViews() {
    override val toolbar: MaterialToolbar = viewBinding.matToolbar
    override val rootLayout: ConstraintLayout = viewBinding.root
    /**
     * Each property is read from the binding once, when the proxy is built, so the binding must
     * already be bound to an inflated layout.
     */
    override val previewView: PreviewView = viewBinding.cameraView
    override val shutterButton: FloatingActionButton = viewBinding.takePictureFab
    override val switchButton: ImageButton = viewBinding.flipImagebutton
    override val flashButton: ImageButton = viewBinding.flashImagebutton
}
