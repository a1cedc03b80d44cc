/*
 * View side of picture taking: starts the camera and exposes its PreviewView.
 */
package com.briraren.app.ui.presentation.presenter

import androidx.camera.view.PreviewView

interface ITakePictureViewProxy {
    fun startCamera()
    fun getPreviewView(): PreviewView
}
