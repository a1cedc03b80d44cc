/*
 * Opens the car's insurance certificate or its registration document in the in-app PDF viewer,
 * chosen by the listener's index.
 */
package cardocuments

import android.view.View
import com.briraren.app.ui.presentation.screens.cardocuments.CarDocumentsPresenter
import com.briraren.app.ui.presentation.screens.cardocuments.CarDocumentsViewProxy
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment

/** The document cards: 0 opens the insurance certificate, 1 the registration document. */
class CarDocumentClickListener(private val proxy: CarDocumentsViewProxy, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = proxy.presenter as CarDocumentsPresenter
        // Any index other than 0 reads the registration, and a null URL ends the tap with nothing
        // shown.
        val url = (if (index == 0) presenter.carDocument.insurance else presenter.carDocument.registration) ?: return
        presenter.addFragment(PdfViewFragment.newInstance(PdfViewFragment.PDFMode.LegalDocument(url)), false)
    }
}
