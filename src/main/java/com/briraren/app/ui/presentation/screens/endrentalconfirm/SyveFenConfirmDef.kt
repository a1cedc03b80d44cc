/*
 * Empty presenter and data-provider contracts linking the confirmation screen's classes.
 */
package com.briraren.app.ui.presentation.screens.endrentalconfirm

import com.briraren.presentation.definition.Base

interface SyveFenConfirmDef {
    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
