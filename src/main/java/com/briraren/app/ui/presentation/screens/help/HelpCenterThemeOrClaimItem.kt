/*
 * Base for view-type-1 rows, whose section edge flags default to false.
 */
package com.briraren.app.ui.presentation.screens.help

internal sealed class HelpCenterThemeOrClaimItem : HelpCenterListItem() {
    open val isFirstOfSection: Boolean = false
    open val isLastOfSection: Boolean = false
    override val viewType
        get() = 1
}
