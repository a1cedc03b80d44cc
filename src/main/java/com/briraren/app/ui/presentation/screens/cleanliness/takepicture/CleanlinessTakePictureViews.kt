/*
 * Maps the cleanliness layout's binding onto the generic take-picture views, so the shared proxy
 * can reach the toolbar, preview, shutter, camera-switch and flash controls without knowing this
 * layout.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.takepicture

import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briraren.app.databinding.FragmentCleanlinessTakePictureBinding
import com.briraren.app.ui.viewproxy.TakePictureViews

class CleanlinessTakePictureViews(viewBinding: FragmentCleanlinessTakePictureBinding) : TakePictureViews() {
    /**
     * Each view is read once at construction, so the binding must already be bound to the inflated
     * layout when this object is created.
     */
    override val toolbar: MaterialToolbar = viewBinding.matToolbar
    override val rootLayout: ConstraintLayout = viewBinding.root
    override val previewView: PreviewView = viewBinding.cameraView
    override val shutterButton: FloatingActionButton = viewBinding.takePictureFab
    override val switchButton: ImageButton = viewBinding.flipImagebutton
    override val flashButton: ImageButton = viewBinding.flashImagebutton
}
