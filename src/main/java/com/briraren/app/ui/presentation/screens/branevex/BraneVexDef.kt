/*
 * Contract for the BraneVex screen, adding nothing to the base interfaces.
 */
package com.briraren.app.ui.presentation.screens.branevex

import com.briraren.presentation.definition.Base

interface BraneVexDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter
}
