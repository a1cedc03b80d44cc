/*
 * Observable badge text, type and icon id; icon 0 means no icon.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class PhoenixBadgeViewState : VirtuoViewState() {
    val text = mutableStateOf("")
    val badgeType = mutableStateOf(PhoenixBadgeType.Normal)
    val badgeIconResId = mutableStateOf(0)
}
