/*
 * State for the additional-driver screens: a flow holding the latest event, starting at None, plus
 * a mutable phone number.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class AdditionalDriverViewModel: ViewModel() {

        val event = MutableStateFlow<AdditionalDriverEvent>(AdditionalDriverEvent.None)

        var phoneNumber = ""
}
