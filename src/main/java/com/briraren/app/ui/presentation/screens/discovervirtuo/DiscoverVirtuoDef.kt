/*
 * Ties the discover screen's presenter and data provider to the base contracts, adding no members.
 */
package com.briraren.app.ui.presentation.screens.discovervirtuo

import com.briraren.presentation.definition.Base

interface DiscoverVirtuoDef {

    interface IDataProvider : Base.IDataProvider
    interface IPresenter : Base.IPresenter
}
