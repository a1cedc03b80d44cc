/*
 * Zone selection presenter and data provider contracts, adding nothing to the base ones.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.presentation.definition.Base

interface DamagesSelectZoneDef {

    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
