/*
 * On click, casts the view proxy's presenter to FiscalCodePresenter, turns its loading state on
 * and sends a FiscalCodeUpdateRequest through its data provider. Mode 0 sends the slug with
 * isFiscalCodeNotNeeded set to true. Any other mode sends the slug with the fiscalCode field's
 * text.
 */
package app.fiscalcode.listener

import android.view.View
import com.briraren.app.core.model.FiscalCodeUpdateRequest
import com.briraren.app.ui.presentation.screens.fiscalcode.FiscalCodeDataProvider
import com.briraren.app.ui.presentation.screens.fiscalcode.FiscalCodePresenter
import com.briraren.app.ui.presentation.screens.fiscalcode.FiscalCodeViewProxy

class FiscalCodeClickListener (private val viewProxy: FiscalCodeViewProxy, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                (viewProxy.presenter as FiscalCodePresenter).apply {
                    showLoading(true)
                    // The slug is read through the data provider's own presenter, which must also
                    // be a FiscalCodePresenter or the cast throws.
                    val fiscalCodeDataProvider = dataProvider as FiscalCodeDataProvider
                    fiscalCodeDataProvider.sendFiscalCodeUpdate(
                        FiscalCodeUpdateRequest(
                            fiscalCodeName = (fiscalCodeDataProvider.presenter as FiscalCodePresenter).fiscalCodeSlug,
                            isFiscalCodeNotNeeded = true
                        )
                    )
                }
            }

            else -> {
                val presenter = viewProxy.presenter
                // The text is read at click time. An empty field is sent as an empty string,
                // unchecked.
                val fiscalCode = viewProxy.binding.fiscalCode.text.toString()
                (presenter as FiscalCodePresenter).apply {
                    showLoading(true)
                    val fiscalCodeDataProvider = dataProvider as FiscalCodeDataProvider
                    fiscalCodeDataProvider.sendFiscalCodeUpdate(
                        FiscalCodeUpdateRequest(
                            fiscalCodeName = (fiscalCodeDataProvider.presenter as FiscalCodePresenter).fiscalCodeSlug,
                            fiscalCodeValue = fiscalCode
                        )
                    )
                }
            }
        }

    }
}
