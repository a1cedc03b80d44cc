/*
 * Declares the car documents presenter contract, which adds no members to the base presenter.
 */
package com.briraren.app.ui.presentation.screens.cardocuments

import com.briraren.presentation.definition.Base

interface CarDocumentsDef {

    interface IPresenter : Base.IPresenter

}
