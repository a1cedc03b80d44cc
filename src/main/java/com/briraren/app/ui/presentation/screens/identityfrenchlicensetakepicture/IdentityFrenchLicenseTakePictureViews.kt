/*
 * Maps the French licence capture screen's generated binding onto the TakePictureViews properties,
 * so shared picture-taking code can reach this layout's toolbar, camera preview and buttons.
 */
package com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture

import com.briraren.app.databinding.FragmentIdentityFrenchLicenseTakePictureBinding
import com.briraren.app.ui.viewproxy.TakePictureViews

/**
 * This class holds all the views needed for the layout
 */
class IdentityFrenchLicenseTakePictureViews(
    viewBinding: FragmentIdentityFrenchLicenseTakePictureBinding,
) : TakePictureViews() {
    /**
     * Each view is read from the binding once, at construction, so a new binding needs a new
     * instance.
     */
    override val toolbar = viewBinding.matToolbar
    override val rootLayout = viewBinding.root
    override val previewView = viewBinding.cameraView
    override val shutterButton = viewBinding.takePictureFab
    override val switchButton = viewBinding.flipImagebutton
    override val flashButton = viewBinding.flashImagebutton
}
