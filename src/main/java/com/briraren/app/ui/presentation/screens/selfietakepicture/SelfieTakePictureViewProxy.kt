package com.briraren.app.ui.presentation.screens.selfietakepicture

import android.os.Handler

import androidx.camera.view.PreviewView

import com.briraren.app.databinding.FragmentSelfieTakePictureBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * # [SelfieTakePictureViewProxy]
 * Additionnal wrapper for the selfie camera
 */
class SelfieTakePictureViewProxy(viewBinding: FragmentSelfieTakePictureBinding) : BaseViewProxy<SelfieTakePictureDef.IPresenter>(viewBinding),
        SelfieTakePictureDef.IView {

    val binding = viewBinding

    /**
     * Handler() uses the looper of the thread that builds this proxy; the presenter posts its
     * delayed UI resets here.
     */
    val handler = Handler()

    override fun startCamera() {}

    override fun getPreviewView(): PreviewView = binding.cameraView

    init {
        // A tap does nothing while presenter is null.
        binding.takePictureFab.setOnClickListener { presenter?.takePicture() }
    }
}
