/*
 * Holds a check-in state number and optional comment; clear resets both.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.checkin

import androidx.lifecycle.ViewModel

class CleanlinessViewModel : ViewModel() {

    var state: Int = 0
    var comment: String? = null

    fun clear() {
        state = 0
        comment = null
    }
}
