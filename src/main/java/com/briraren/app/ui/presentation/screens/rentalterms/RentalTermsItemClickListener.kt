/*
 * Opens a country's legal document in a PDF view when its row is tapped.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import android.view.View
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment

internal class RentalTermsItemClickListener(val holder: TermAndConditionViewHolder, val document: Init.CountrySpecificLegalDocument) : View.OnClickListener {
	override fun onClick(v: View) {
		// Reaches the presenter through the holder; the cast throws if the adapter was built with
		// any other interaction interface.
		val listener = (holder.interactionInterface as RentalTermsViewProxy).presenter as RentalTermsPresenter
		listener.addFragment(PdfViewFragment.newLegalDocumentInstance(document.url), false)
	}
}
