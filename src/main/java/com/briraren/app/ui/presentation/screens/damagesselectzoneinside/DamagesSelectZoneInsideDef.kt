/*
 * Declares the presenter and data-provider contracts for the zone-selection screen; neither adds
 * anything to its base contract.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzoneinside

import com.briraren.presentation.definition.Base

interface DamagesSelectZoneInsideDef {
    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
