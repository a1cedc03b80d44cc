/*
 * Presenter contract for the side-photos screen; it adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import com.briraren.presentation.definition.Base

interface SyveFenSidePhotosDef {
    interface IPresenter : Base.IPresenter {
    }
}
