/*
 * Groups the contracts for the delete-confirmation screen; neither interface adds members to its
 * base.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteconfirm

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ProfileDeleteConfirmDef {
    interface IPresenter : JetpackPresenter
    interface IDataProvider : Base.IDataProvider
}
