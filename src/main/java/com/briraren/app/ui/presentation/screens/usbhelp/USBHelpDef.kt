/*
 * Presenter contract for the USB help screen, adding nothing to JetpackPresenter.
 */
package com.briraren.app.ui.presentation.screens.usbhelp

import com.briraren.presentation.definition.JetpackPresenter

interface USBHelpDef {
    interface IPresenter : JetpackPresenter
}
