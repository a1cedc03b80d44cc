/*
 * Search-result row with a question and a pre-styled label; it replaces view type 1 with 6 and,
 * like HelpCenterQuestion, hashes the question code.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

internal data class HelpCenterResult(
    val question: Init.Question,
    val coloredLabel: CharSequence,
    override val isFirstOfSection: Boolean,
    override val isLastOfSection: Boolean,
) : HelpCenterThemeOrClaimItem() {
    override val itemId: Int
        get() = question.code.hashCode()

    override val viewType: Int
        get() = 6
}
