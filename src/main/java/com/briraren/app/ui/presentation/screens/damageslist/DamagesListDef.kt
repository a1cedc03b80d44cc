/*
 * Contract for the damages list screen: the presenter handles navigation, menu visibility, adding,
 * opening and deleting damages, and resolving a damage's zone and type. The view renders a vehicle
 * with its new damages and its existing damages as two lists.
 */
package com.briraren.app.ui.presentation.screens.damageslist

import com.briraren.app.core.model.server.DamageType
import com.briraren.app.core.model.server.DamageZone
import com.briraren.app.core.model.server.Damage
import com.briraren.app.core.model.server.Vehicle

import com.briraren.presentation.definition.Base

interface DamagesListDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun goBack()
        fun shouldShowMenu(): Boolean
        fun clickOnAddDamage()
        fun getDamageZone(zoneId: String?): DamageZone?
        fun getDamageType(damage: Damage): DamageType?
        fun clickOnExistingDamage(damage: Damage)
        fun clickOnDeleteDeclaredDamage(damage: Damage)
    }

    interface IView : Base.IView {
        fun showDamages( vehicle: Vehicle, newDamages: List<Damage>, existingDamages: List<Damage> )
    }
}
