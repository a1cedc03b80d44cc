/*
 * Declares the damages step's provider and presenter roles, neither adding members.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.damages

import com.briraren.presentation.definition.Base

interface DamagesDef {
    interface IDataProvider : Base.IDataProvider {

    }
    interface IPresenter : Base.IPresenter {

    }
}
