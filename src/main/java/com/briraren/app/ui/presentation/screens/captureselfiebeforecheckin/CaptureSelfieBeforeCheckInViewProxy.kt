package com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin

import androidx.camera.view.PreviewView
import com.briraren.app.ui.presentation.presenter.ITakeSelfiePictureViewProxy
import com.briraren.app.ui.viewproxy.BaseTakeSelfieViewProxy
import com.briraren.app.ui.viewproxy.TakeSelfieViews
import com.briraren.presentation.definition.Base

/**
 * Apart from the camera start hook, everything comes from BaseTakeSelfieViewProxy over the given
 * views.
 */
class CaptureSelfieBeforeCheckInViewProxy(views: TakeSelfieViews) :
	BaseTakeSelfieViewProxy<CaptureSelfieBeforeCheckInDef.IPresenter>(views),
	Base.IView,
	ITakeSelfiePictureViewProxy {
	/**
	 * Starting the camera only refreshes the flash icon; the presenter binds the preview.
	 */
	override fun startCamera() {
		updateFlashIcon()
	}

	override fun getPreviewView(): PreviewView = views.previewView
}
