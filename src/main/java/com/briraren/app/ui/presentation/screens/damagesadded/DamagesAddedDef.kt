/*
 * Presenter and data provider contracts for the damages added screen that add nothing to the base
 * ones.
 */
package com.briraren.app.ui.presentation.screens.damagesadded

import com.briraren.presentation.definition.Base

interface DamagesAddedDef {
    interface IPresenter : Base.IPresenter
    interface IDataProvider : Base.IDataProvider
}
