/*
 * Data provider for the travel reason screen, bound to its presenter interface.
 */
package com.briraren.app.ui.presentation.screens.travelreason

import com.briraren.presentation.provider.BaseDataProvider

class TravelReasonDataProvider : BaseDataProvider<TravelReasonDef.IPresenter>()
