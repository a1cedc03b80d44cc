/*
 * Declares the success screen's presenter contract, which adds nothing to the base presenter.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.success

import com.briraren.presentation.definition.Base

interface BusinessInvitationSuccessDef {
    interface IPresenter : Base.IPresenter
}
