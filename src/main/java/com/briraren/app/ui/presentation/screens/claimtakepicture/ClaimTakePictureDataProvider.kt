/*
 * Builds the file name under which a claim picture is saved, from the claim's type code and an
 * optional booking id.
 */
package com.briraren.app.ui.presentation.screens.claimtakepicture

import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.presenter.BasePictureDataProvider

class ClaimTakePictureDataProvider(
    private val claim: Init.Claim,
    private val bookingId: String?,
) :
    BasePictureDataProvider<ClaimTakePictureDef.IPresenter>(),
    ClaimTakePictureDef.IDataProvider {

    override fun getPicturePath(): String = buildPictureFileName(claim.type.claimCode, bookingId)

    companion object {
        // A null booking id drops the suffix. For example, type "A" with booking "7" gives
        // claim_A-7.jpg, and with no booking it gives claim_A.jpg.
        fun buildPictureFileName(claimType: String, bookingId: String?) = "claim_${claimType}${bookingId?.let { "-$it" } ?: ""}.jpg"
    }
}
