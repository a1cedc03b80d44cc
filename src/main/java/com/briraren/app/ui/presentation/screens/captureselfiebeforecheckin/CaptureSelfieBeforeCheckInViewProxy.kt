package com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin

import com.briraren.app.ui.presentation.presenter.ITakeSelfiePictureViewProxy
import com.briraren.app.ui.viewproxy.BaseTakeSelfieViewProxy
import com.briraren.app.ui.viewproxy.TakeSelfieViews
import com.briraren.presentation.definition.Base

/**
 * Adds no behaviour of its own; everything comes from BaseTakeSelfieViewProxy over the given
 * views.
 */
class CaptureSelfieBeforeCheckInViewProxy(views: TakeSelfieViews) :
	BaseTakeSelfieViewProxy<CaptureSelfieBeforeCheckInDef.IPresenter>(views),
	Base.IView,
	ITakeSelfiePictureViewProxy
