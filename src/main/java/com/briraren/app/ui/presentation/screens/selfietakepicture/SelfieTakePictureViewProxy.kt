package com.briraren.app.ui.presentation.screens.selfietakepicture

import android.os.Handler

import androidx.camera.view.PreviewView
import app.listeners.SelfieTakePictureClickListener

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
        // The shutter shows once tracking gave up: its picture is a manual selfie.
        binding.takePictureFab.setOnClickListener(SelfieTakePictureClickListener(this))
    }
}
