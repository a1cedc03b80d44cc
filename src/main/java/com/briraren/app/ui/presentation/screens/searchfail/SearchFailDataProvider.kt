/*
 * Serves the search-failure screen's data provider, taking every behavior from BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.searchfail

import com.briraren.presentation.provider.BaseDataProvider

class SearchFailDataProvider : BaseDataProvider<SearchFailDef.IPresenter>(), SearchFailDef.IDataProvider
