/*
 * Holds Compose state for a banner's message and type, starting empty and INFORMATIVE.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class PhoenixMessageBannerViewState : VirtuoViewState() {
    val message = mutableStateOf("")
    val bannerType = mutableStateOf(PhoenixBannerType.INFORMATIVE)
}
