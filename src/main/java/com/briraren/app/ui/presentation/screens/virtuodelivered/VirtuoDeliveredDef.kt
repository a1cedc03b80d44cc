/*
 * Contracts for the delivered screen, whose view can show or hide its call-to-action.
 */
package com.briraren.app.ui.presentation.screens.virtuodelivered

import com.briraren.presentation.definition.Base

interface VirtuoDeliveredDef {
    interface IPresenter : Base.IPresenter

    interface IView : Base.IView {
        fun setCtaVisible(isVisible: Boolean)
    }
}
