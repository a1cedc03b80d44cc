/*
 * Declares the contact step's provider and presenter roles, neither adding members.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.contact

import com.briraren.presentation.definition.Base

interface ContactDef {
    interface IDataProvider : Base.IDataProvider {

    }
    interface IPresenter : Base.IPresenter {

    }
}
