/*
 * Claim row that shares view type 1 with themes and questions; its itemId is the hash of the claim
 * code.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

internal data class HelpCenterClaim(
    val claim: Init.Claim,
    override val isFirstOfSection: Boolean,
    override val isLastOfSection: Boolean,
) : HelpCenterThemeOrClaimItem() {
    override val itemId: Int
        get() = claim.code.hashCode()
}
