/*
 * Selfie data provider that is told whether the countdown captured the selfie.
 */
package com.briraren.app.ui.presentation.presenter

interface ITakeSelfiePictureDataProvider : ITakePictureDataProvider {
    fun notifySelfieReady(ready: Boolean)
}
