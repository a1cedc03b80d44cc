/*
 * Supplies the identity capture screen's layout views to TakePictureViews by reading each one from
 * the generated binding.
 */
package com.briraren.app.ui.presentation.screens.identitytakepicture

import com.briraren.app.databinding.FragmentIdentityTakePictureBinding
import com.briraren.app.ui.viewproxy.TakePictureViews

/**
 * This class holds all the views needed for the layout
 */
class IdentityTakePictureViews(
    viewBinding: FragmentIdentityTakePictureBinding,
) : TakePictureViews() {
    /**
     * These values are captured when the object is built and are not refreshed if the binding is
     * replaced.
     */
    override val toolbar = viewBinding.matToolbar
    override val rootLayout = viewBinding.root
    override val previewView = viewBinding.cameraView
    override val shutterButton = viewBinding.takePictureFab
    override val switchButton = viewBinding.flipImagebutton
    override val flashButton = viewBinding.flashImagebutton
}
