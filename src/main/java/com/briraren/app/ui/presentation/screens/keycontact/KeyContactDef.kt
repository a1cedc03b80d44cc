/*
 * Pairs the key contact presenter and data provider contracts, adding nothing to the base
 * contracts.
 */
package com.briraren.app.ui.presentation.screens.keycontact

import com.briraren.presentation.definition.Base

interface KeyContactDef {

    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
