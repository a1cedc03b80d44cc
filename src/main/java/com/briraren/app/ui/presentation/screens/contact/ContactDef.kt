/*
 * Declares the empty presenter and data-provider contracts that tie the contact screen's classes
 * together.
 */
package com.briraren.app.ui.presentation.screens.contact

import com.briraren.presentation.definition.Base

class ContactDef {
    interface IPresenter : Base.IPresenter {
    }

    interface IDataProvider : Base.IDataProvider {
    }
}
