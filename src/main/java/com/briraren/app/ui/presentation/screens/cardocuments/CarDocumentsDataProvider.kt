/*
 * Declares the car documents screen's data provider, which adds nothing to the base provider.
 */
package com.briraren.app.ui.presentation.screens.cardocuments

import com.briraren.presentation.provider.BaseDataProvider

class CarDocumentsDataProvider : BaseDataProvider<CarDocumentsDef.IPresenter>()
