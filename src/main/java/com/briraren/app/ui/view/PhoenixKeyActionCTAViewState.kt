/*
 * Backs PhoenixKeyActionCTA with Compose state: the label, a start icon id where 0 draws nothing,
 * an end icon that defaults to the long arrow, and the destructive color flag.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.virtuo.customer.R

class PhoenixKeyActionCTAViewState : VirtuoViewState() {
    val text: MutableState<String> = mutableStateOf("")
    val icon: MutableState<Int> = mutableStateOf(0)
    val ctaIcon: MutableState<Int> = mutableStateOf(R.drawable.phoenix_longarrow_right)
    val destructive: MutableState<Boolean> = mutableStateOf(false)
}
