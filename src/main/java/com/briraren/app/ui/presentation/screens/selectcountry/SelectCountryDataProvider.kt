/*
 * Data provider for the country picker, adding no members of its own.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import com.briraren.presentation.provider.BaseDataProvider

internal class SelectCountryDataProvider : BaseDataProvider<SelectCountryDef.IPresenter>()
