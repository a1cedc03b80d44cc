/*
 * Handles a click on a damage row by passing its damage to the damages list presenter: mode 0
 * deletes it as a declared damage, and any other mode opens it as an existing one.
 */
package com.briraren.app.ui.presentation.screens.damageslist

import android.view.View
import com.briraren.app.core.model.server.Damage

class DamageClickListener(private val viewProxy: DamagesListViewProxy,
                          private val damage: Damage,
                          private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val presenter = viewProxy.presenter as DamagesListPresenter
        when (mode) {
            // Delete the damage, then refresh the displayed lists
            0 -> presenter.clickOnDeleteDeclaredDamage(damage)
            else -> presenter.clickOnExistingDamage(damage)
        }
    }
}
