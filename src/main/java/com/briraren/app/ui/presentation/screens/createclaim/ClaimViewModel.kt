/*
 * Holds the state of a claim being created: the chosen claim type, an optional suffix, the parking
 * amount, upload progress and a flow that signals picture selection.
 */
package com.briraren.app.ui.presentation.screens.createclaim

import androidx.lifecycle.ViewModel
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.util.ImagePicker
import kotlinx.coroutines.flow.MutableStateFlow

class ClaimViewModel(val imagePicker: ImagePicker) : ViewModel(){
    var claimSuffix: String? = null
    /** The parking amount entered for a parking refund claim. */
    var parkingAmount: Float? = null
    var claim: Init.Claim = Init.Claim.unknown

    val pictureState = MutableStateFlow<ClaimPictureState>(ClaimPictureState.None)

    var progress: Float? = 0f

    fun claimFileName(): String {
        // A claim code of 7 with suffix "b" gives claim_7-b.jpg, and a null suffix gives
        // claim_7.jpg.
        val suffix = claimSuffix?.let { "-$it" } ?: ""
        return "claim_${claim.code}$suffix.jpg"
    }

    sealed class ClaimPictureState {
        data object None : ClaimPictureState()
        /**
         * The timestamp makes each new selection unequal to the last one, so the StateFlow emits
         * it again.
         */
        data class PictureSelected(val timestamp: Long = System.currentTimeMillis()) : ClaimPictureState()
    }
}
