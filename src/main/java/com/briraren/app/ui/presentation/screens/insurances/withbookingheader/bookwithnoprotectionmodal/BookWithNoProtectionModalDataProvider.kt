/*
 * Gives the no-protection modal its SearchManager, fetched lazily from the Koin scope with id
 * environmentScope, which is created on first access if it does not exist.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader.bookwithnoprotectionmodal

import com.briraren.app.core.manager.SearchManager
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named

class BookWithNoProtectionModalDataProvider:
    BaseDataProvider<BookWithNoProtectionModalDef.IPresenter>(),
    BookWithNoProtectionModalDef.IDataProvider {
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
}
