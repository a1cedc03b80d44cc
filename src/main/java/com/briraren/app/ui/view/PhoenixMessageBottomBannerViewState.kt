/*
 * Holds the banner's text, type and icon as Compose state, shared by the View and the composable.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class PhoenixMessageBottomBannerViewState : VirtuoViewState() {
    val text = mutableStateOf("")
    val bannerType = mutableStateOf(PhoenixBottomBannerType.INFORMATIVE)

    // 0 means no icon
    val iconResId = mutableStateOf(0)
}
