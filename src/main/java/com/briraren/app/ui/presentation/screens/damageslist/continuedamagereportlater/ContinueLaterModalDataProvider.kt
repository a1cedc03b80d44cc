/*
 * Data provider typed to the continue-later modal's presenter; it adds no members to
 * BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.damageslist.continuedamagereportlater

import com.briraren.presentation.definition.Base.IDataProvider
import com.briraren.presentation.provider.BaseDataProvider

class ContinueLaterModalDataProvider : BaseDataProvider<ContinueLaterModalDef.IPresenter>(), IDataProvider
