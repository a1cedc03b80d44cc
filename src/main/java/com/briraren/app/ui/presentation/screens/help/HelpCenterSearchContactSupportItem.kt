/*
 * Single contact-support row with view type 6, identified by the hash of its class name.
 */
package com.briraren.app.ui.presentation.screens.help

internal object HelpCenterSearchContactSupportItem : HelpCenterThemeOrClaimItem() {
    override val viewType = 6
}
