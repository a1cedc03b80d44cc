/*
 * Empty data provider tying BaseDataProvider to the country-contact presenter interface.
 */
package com.briraren.app.ui.presentation.screens.contactcountry

import com.briraren.presentation.provider.BaseDataProvider

class ContactCountryDataProvider : BaseDataProvider<ContactCountryDef.IPresenter>() {
}
