/*
 * Models the two kinds of support rows: a server contact, or the single help center entry.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental.supportblock

import com.briraren.app.core.model.server.Init

sealed class SupportEntryPoint {
    class Contact(val contact: Init.Contact) : SupportEntryPoint()
    object HelpCenter : SupportEntryPoint()
}
