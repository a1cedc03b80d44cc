/*
 * Declares the more-info screen's presenter contract, which only extends the base one.
 */
package com.briraren.app.ui.presentation.screens.localisationmoreinfo

import com.briraren.presentation.definition.Base

interface LocalisationMoreInfoDef {
    interface IPresenter : Base.IPresenter
}
