/*
 * Contract for the country-contact screen; its presenter adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.contactcountry

import com.briraren.presentation.definition.Base

interface ContactCountryDef {

  interface IPresenter : Base.IPresenter
}
