/*
 * Question row with view type 1 and section edge flags; its itemId hashes the question code.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

internal data class HelpCenterQuestion(
    val question: Init.Question,
    override val isFirstOfSection: Boolean,
    override val isLastOfSection: Boolean,
) : HelpCenterThemeOrClaimItem() {
    override val itemId: Int
        get() = question.code.hashCode()
}
