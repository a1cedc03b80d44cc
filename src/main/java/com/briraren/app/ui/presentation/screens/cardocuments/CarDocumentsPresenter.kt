/*
 * Shows or hides the two document cards from the car document the presenter receives. This happens
 * once, in the initializer, by reading the bound views through the view proxy. Nothing here
 * changes card visibility afterwards.
 */
package com.briraren.app.ui.presentation.screens.cardocuments

import com.briraren.presentation.definition.Base
import android.view.View
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.CarDocument
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Key Geolocation")
class CarDocumentsPresenter(
    provider: CarDocumentsDataProvider,
    view: CarDocumentsViewProxy,
    val carDocument: CarDocument
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view), CarDocumentsDef.IPresenter {

    /**
     * Resolved from the Koin "environmentScope" scope on first access, which creates that scope if
     * it does not exist yet.
     */
    private val analyticsManager by
    lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>() }

    init {
        view.binding.apply {
            // A null, empty or whitespace-only insurance value hides its card with GONE, so it
            // takes no space. For example " " hides the card and "X" shows it.
            insuranceCardView.visibility = if (carDocument.insurance.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Registration follows the same rule on its own, so either card, both cards or neither
            // card may show.
            registrationCardView.visibility = if (carDocument.registration.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

}
