/*
 * Theme row with view type 1 and section edge flags; its itemId hashes the theme code.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

internal data class HelpCenterTheme(
    val theme: Init.QuestionTheme,
    override val isFirstOfSection: Boolean,
    override val isLastOfSection: Boolean,
) : HelpCenterThemeOrClaimItem() {
    override val itemId: Int
        get() = theme.code.hashCode()
}
