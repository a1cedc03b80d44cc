/*
 * Maps the end-rental picture screen's binding onto TakePictureViews with the same six widgets,
 * taken from identically named views, as DamageTakePictureViews, plus a camera lens selector that
 * DamageTakePictureViews does not override.
 */
package com.briraren.app.ui.presentation.screens.endrentaltakepicture

import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briraren.app.databinding.FragmentSyveFenTakePictureBinding
import com.briraren.app.ui.view.PhoenixCameraLensSelector
import com.briraren.app.ui.viewproxy.TakePictureViews

class SyveFenTakePictureViews(viewBinding: FragmentSyveFenTakePictureBinding) : TakePictureViews() {
    override val toolbar: MaterialToolbar = viewBinding.matToolbar
    override val rootLayout: ConstraintLayout = viewBinding.root
    override val previewView: PreviewView = viewBinding.cameraView
    override val shutterButton: FloatingActionButton = viewBinding.takePictureFab
    override val switchButton: ImageButton = viewBinding.flipImagebutton
    override val flashButton: ImageButton = viewBinding.flashImagebutton
    /**
     * Only this layout's binding has a lensSelector view, and it fills the cameraLensSelector
     * member of TakePictureViews here.
     */
    override val cameraLensSelector: PhoenixCameraLensSelector = viewBinding.lensSelector
}
