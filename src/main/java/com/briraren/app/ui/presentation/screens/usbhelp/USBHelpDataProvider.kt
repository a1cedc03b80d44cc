/*
 * Data provider for the USB help screen, with no members of its own.
 */
package com.briraren.app.ui.presentation.screens.usbhelp

import com.briraren.presentation.provider.BaseDataProvider

class USBHelpDataProvider : BaseDataProvider<USBHelpDef.IPresenter>()
