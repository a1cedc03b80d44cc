/*
 * Selfie presenter type that combines the picture presenter and the Jetpack presenter contracts.
 */
package com.briraren.app.ui.presentation.presenter

import com.briraren.presentation.definition.JetpackPresenter

interface ITakeSelfiePicturePresenter : ITakePicturePresenter, JetpackPresenter
