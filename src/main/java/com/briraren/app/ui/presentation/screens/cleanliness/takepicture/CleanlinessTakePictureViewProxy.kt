/*
 * Adapts the shared take-picture view proxy to the cleanliness layout by exposing its camera
 * preview and refreshing the flash icon when the camera starts.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.takepicture

import androidx.camera.view.PreviewView
import com.briraren.app.ui.presentation.presenter.ITakePictureViewProxy
import com.briraren.app.ui.viewproxy.BaseTakePictureViewProxy
import com.briraren.app.ui.viewproxy.TakePictureViews
import com.briraren.presentation.definition.Base

class CleanlinessTakePictureViewProxy(views: TakePictureViews) :
    BaseTakePictureViewProxy<CleanlinessTakePictureDef.IPresenter>(
        views
    ), Base.IView, ITakePictureViewProxy {
    /**
     * Starting the camera only refreshes the flash icon; the presenter binds the preview.
     */
    override fun startCamera() {
        updateFlashIcon()
    }

    /**
     * Returns the preview from the views object passed to the constructor.
     */
    override fun getPreviewView(): PreviewView = views.previewView
}
