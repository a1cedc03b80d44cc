/*
 * Declares the contracts for the pre-check-in selfie screen, with the data provider adding
 * getFileName to the shared selfie picture contract.
 */
package com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin

import com.briraren.app.ui.presentation.presenter.ITakeSelfiePictureDataProvider
import com.briraren.app.ui.presentation.presenter.ITakeSelfiePicturePresenter
import com.briraren.presentation.definition.Base

interface CaptureSelfieBeforeCheckInDef {
	interface IPresenter: ITakeSelfiePicturePresenter
	interface IDataProvider: Base.IDataProvider, ITakeSelfiePictureDataProvider {
	    fun getFileName(): String
	}
}
