/*
 * Gives the rental-terms presenter the configuration loader, resolved lazily from the Koin
 * environment scope, and picks out the legal document whose code marks it as the rental terms.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.model.server.Init
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class RentalTermsDataProvider : BaseDataProvider<RentalTermsDef.IPresenter>() {
	// Resolved lazily from the environment scope
	val configurationLoader: ConfigurationLoader by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
	}
	
	/**
	 * Returns null when no legal document has this code; if several match, the first one wins.
	 */
	fun findRentalTermsItem(): Init.LegalDocumentItem? = configurationLoader.legalDocuments.find { it.code == "rental-terms-and-conditions" }
}
