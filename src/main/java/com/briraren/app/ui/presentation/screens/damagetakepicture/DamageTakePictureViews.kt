/*
 * Maps the damage picture screen's generated binding onto the widgets TakePictureViews declares,
 * so code written against TakePictureViews reaches this layout's toolbar, camera preview, shutter,
 * flip and flash buttons.
 */
package com.briraren.app.ui.presentation.screens.damagetakepicture

import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briraren.app.databinding.FragmentDamageTakePictureBinding
import com.briraren.app.ui.viewproxy.TakePictureViews

class DamageTakePictureViews(viewBinding: FragmentDamageTakePictureBinding) : TakePictureViews() {
    override val toolbar: MaterialToolbar = viewBinding.matToolbar
    /**
     * root is the binding's top-level view, which this layout declares as a ConstraintLayout.
     */
    override val rootLayout: ConstraintLayout = viewBinding.root
    override val previewView: PreviewView = viewBinding.cameraView
    override val shutterButton: FloatingActionButton = viewBinding.takePictureFab
    override val switchButton: ImageButton = viewBinding.flipImagebutton
    override val flashButton: ImageButton = viewBinding.flashImagebutton
}
