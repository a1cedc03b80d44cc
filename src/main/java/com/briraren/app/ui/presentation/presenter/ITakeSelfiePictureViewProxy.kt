/*
 * Selfie view-proxy type that adds nothing to the picture view proxy.
 */
package com.briraren.app.ui.presentation.presenter

interface ITakeSelfiePictureViewProxy : ITakePictureViewProxy
