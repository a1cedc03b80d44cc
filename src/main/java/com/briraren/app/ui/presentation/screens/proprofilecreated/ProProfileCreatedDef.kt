/*
 * Declares an empty presenter contract that only extends the base presenter interface.
 */
package com.briraren.app.ui.presentation.screens.proprofilecreated

import com.briraren.presentation.definition.Base

interface ProProfileCreatedDef {
    interface IPresenter : Base.IPresenter {
    }
}
