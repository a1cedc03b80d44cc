/*
 * Data provider for the additional-driver rules sheet; it adds no fields or methods to the base
 * provider.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.additionaldriverrules

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class AdditionalDriverRulesModalDataProvider : BaseDataProvider<AdditionalDriverRulesModalDef.IPresenter>(), Base.IDataProvider
