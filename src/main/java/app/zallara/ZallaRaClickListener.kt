/*
 * Handles taps on the identity-document selection screen and picks the branch by the button code
 * given at construction. The country button opens a country-selection fragment. Each of the three
 * type buttons selects itself, clears the other two, stores the matching IdType in the data
 * provider, enables confirm and marks the view proxy as confirmable. The confirm branch logs two
 * analytics events and checks that flag and the selected type. It then builds a document-capture
 * identity from the data provider's type and country, stores it in the identity manager and opens
 * the picture-taking fragment.
 */
package app.zallara

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDataProvider
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaPresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaViewProxy
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureFragment
import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryFragment
import com.virtuo.customer.R

/**
 * idTypeButton picks the branch: values 0 to 3 are listed in the companion object, and any other
 * value is treated as confirm.
 */
class ZallaRaClickListener(
    val viewProxy: ZallaRaViewProxy,
    val idTypeButton: Int
) :
//region IMPLEMENTS
    View.OnClickListener
//endregion
{

//region METHODS
    override fun onClick(view: View) {
        when (idTypeButton) {
            BUTTON_SELECT_COUNTRY -> {
                (viewProxy.presenter as ZallaRaPresenter).addFragment(SelectIdCountryFragment(), false)
            }
            // The three type branches differ only in which button is selected and which IdType is
            // stored, so exactly one of the three buttons stays selected.
            BUTTON_SELECTED_ID -> {
                // Setting isConfirmable here is what lets the confirm branch go past its first
                // check later.
                viewProxy.isConfirmable = true
                viewProxy.binding.idButton.isSelected = true
                viewProxy.binding.residencePermitButton.isSelected = false
                viewProxy.binding.passportButton.isSelected = false
                ((viewProxy.presenter as ZallaRaPresenter).dataProvider as ZallaRaDataProvider)
                    .selectIdType(IdType.Type.ID_CARD)
                viewProxy.binding.confirmButton.isEnabled = true
            }
            BUTTON_SELECTED_RESIDENCE_PERMIT -> {
                viewProxy.isConfirmable = true
                viewProxy.binding.idButton.isSelected = false
                viewProxy.binding.residencePermitButton.isSelected = true
                viewProxy.binding.passportButton.isSelected = false
                ((viewProxy.presenter as ZallaRaPresenter).dataProvider as ZallaRaDataProvider)
                    .selectIdType(IdType.Type.RESIDENCE_PERMIT)
                viewProxy.binding.confirmButton.isEnabled = true
            }
            BUTTON_SELECTED_PASSPORT -> {
                viewProxy.isConfirmable = true
                viewProxy.binding.idButton.isSelected = false
                viewProxy.binding.residencePermitButton.isSelected = false
                viewProxy.binding.passportButton.isSelected = true
                ((viewProxy.presenter as ZallaRaPresenter).dataProvider as ZallaRaDataProvider)
                    .selectIdType(IdType.Type.PASSPORT)
                viewProxy.binding.confirmButton.isEnabled = true
            }
            else -> {
                val presenter = viewProxy.presenter as ZallaRaPresenter
                val dataProvider = presenter.dataProvider as ZallaRaDataProvider
                // The third argument is true only when exactly one ID type is available, while the
                // country event below always passes false.
                presenter.analyticsManager.trackEvent(
                    AnalyticsEvent.createAutomatic(
                        "Id Select Type",
                        "Id_Select_Type",
                        dataProvider.getAvailableIdTypes().size == 1 // if it is default selected value
                    )
                )
                presenter.analyticsManager.trackEvent(
                    AnalyticsEvent.createAutomatic(
                        "Id Select Country",
                        "Id_Select_Country",
                        false
                    )
                )
                // This check reads isConfirmable through presenter.view cast to ZallaRaViewProxy,
                // not through the stored viewProxy.
                if ((presenter.view as ZallaRaViewProxy).isConfirmable) {
                    // With exactly one available type, that type is selected even if no button was
                    // tapped; for example, a list holding only PASSPORT selects PASSPORT.
                    if (dataProvider.getAvailableIdTypes().size == 1) {
                        dataProvider.selectIdType(dataProvider.getAvailableIdTypes().first().type)
                    }
                    // A null selected type shows the same error banner as a view that isn't
                    // confirmable.
                    if (dataProvider.getSelectedIdType() != null) {
                        // Launch Identity Capture flow
                        presenter.analyticsManager.firebaseAmplitudeWrapper.logEvent(null, "Scan_ID")
                        // The chain yields null when there is no type-and-country identity or its
                        // idType is null, which sends control to the run block; a missing country
                        // code becomes an empty string instead.
                        dataProvider.getTypeAndCountryIdentity()?.let {
                            it.idType?.let { idType ->
                                IdentityManager.DocumentVerificationStep.DocumentCapture.Identity(
                                    idType = idType,
                                    countryCode = dataProvider.getCountryCode() ?: "",
                                )
                            }
                        }?.let {
                            // The identity is stored, its confirmed flag is reset and it becomes the step
                            // captured before the capture screen opens, so the capture starts unconfirmed.
                            dataProvider.identityManager.identity = it
                            dataProvider.identityManager.setIdentityConfirmed(
                                false
                            )
                            dataProvider.identityManager.saveDocumentCapture(it)
                            presenter.addFragment(IdentityTakePictureFragment(), false)
                        } ?: run {
                            // When the identity can't be built, the failure is only recorded to
                            // Crashlytics, and no screen opens and no banner shows.
                            CrashlyticsUtil.recordException(
                                Exception(
                                    "Unable to launch identity verification for type=${dataProvider.getSelectedIdType()} and country=${dataProvider.userId}"
                                )
                            )
                        }
                    } else {
                        presenter.showErrorBannerFromResource(R.string.identity_scan_error)
                    }
                } else {
                    presenter.showErrorBannerFromResource(R.string.identity_scan_error)
                }
            }
        }
    }
//endregion

    companion object {
        /**
         * Any code other than these four reaches the confirm branch.
         */
        private const val BUTTON_SELECT_COUNTRY = 0
        private const val BUTTON_SELECTED_ID = 1
        private const val BUTTON_SELECTED_RESIDENCE_PERMIT = 2
        private const val BUTTON_SELECTED_PASSPORT = 3
    }
}
