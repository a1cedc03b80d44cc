/*
 * Holds Compose-observable state for a card footer call-to-action, so writing any field recomposes
 * whichever composables read it.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf
import com.virtuo.customer.R

class PhoenixCardFooterCTAViewState: VirtuoViewState() {
    val mainText = mutableStateOf("")
    val caption = mutableStateOf<String?>(null)
    val leadingIcon = mutableStateOf(0)
    /**
     * Starts as a drawable resource id, unlike leadingIcon, which starts at 0.
     */
    val trailingIcon = mutableStateOf(R.drawable.phoenix_longarrow_right)
    val highlighted = mutableStateOf(false)
    val separatorHidden = mutableStateOf(false)
}
