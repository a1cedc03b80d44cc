/*
 * Sends each click on the licence-choice screen to one action, picked by the constructor's mode.
 * Mode 0 adds the country-selection screen. Modes 2 and 3 select the plastic or paper button. Mode
 * 4 shows the international-licence dialog. Mode 1 checks the type choice and starts licence
 * verification. Any other mode starts verification with fixed arguments. Mode 1 reads back the
 * selection that modes 2 and 3 leave in the view binding. Every branch casts the proxy's presenter
 * to FenvaTorPresenter.
 */
package app.fenvator.clicks

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorDataProvider
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorPresenter
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorViewProxy
import com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture.IdentityFrenchLicenseTakePictureFragment
import com.briraren.app.ui.presentation.screens.identityinternationallicense.InternationalLicenseFragment
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureFragment
import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryFragment
import com.virtuo.customer.R

/**
 * Handles the buttons of the choose-licence screen; [mode] picks the button.
 */
class FenvaTorClickListener(
    private val proxy: FenvaTorViewProxy,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                (proxy.presenter as FenvaTorPresenter).addFragment(SelectIdCountryFragment(), true)
            }

            1 -> {
                val presenter = proxy.presenter as FenvaTorPresenter
                val dataProvider = presenter.dataProvider as FenvaTorDataProvider
                // Read once and used twice: for the analytics flag below, and to decide whether a
                // missing type blocks the scan.
                val typeRequired = dataProvider.isPlasticLicenseRequired()
                presenter.analyticsManager.track(
                    AnalyticsEvent.createAutomatic("License Select Country", "License_Select_Country", false)
                )
                // The flag is !typeRequired, so it is true when no document type has to be chosen.
                presenter.analyticsManager.track(
                    AnalyticsEvent.createAutomatic("License Select Type", "License_Select_Type", !typeRequired)
                )
                // Picked by modes 2 and 3, and can be null; null blocks the scan only when a type is
                // required.
                val isPlastic = with(proxy.binding) {
                    if (plasticDocumentButton.isSelected) true else if (paperDocumentButton.isSelected) false else null
                }
                // The document type has to be picked first when it is required
                if (typeRequired && isPlastic == null) {
                    presenter.showErrorBannerFromResource(R.string.license_scan_error)
                } else {
                    presenter.analyticsManager.logEvent(null, "Scan_Driving_Licence")
                    val licence: IdentityManager.DocumentVerificationStep.DocumentCapture.Licence? =
                        dataProvider.launchLicenseVerification(false, isPlastic == true)
                    // A null result opens no screen. Otherwise isFrenchTemplate picks between the
                    // French and the generic take-picture screens.
                    if (licence != null) {
                        if (licence.isFrenchTemplate) {
                            presenter.showFragment(IdentityFrenchLicenseTakePictureFragment(), false)
                        } else {
                            presenter.showFragment(IdentityTakePictureFragment(), false)
                        }
                    }
                }
            }

            2 -> {
                proxy.binding.plasticDocumentButton.setSelected(true)
                proxy.binding.paperDocumentButton.setSelected(false)
                val presenter = proxy.presenter as FenvaTorPresenter
                presenter.analyticsManager.track(
                    AnalyticsEvent("Scan Driving Licence Plastic", "Scan_Driving_Licence_Plastic")
                )
                // Picking a type enables confirm only if a country is already selected. With no
                // country, the button stays disabled.
                proxy.binding.confirmButton.isEnabled = proxy.selectedCountry != null
            }

            3 -> {
                proxy.binding.plasticDocumentButton.setSelected(false)
                proxy.binding.paperDocumentButton.setSelected(true)
                val presenter = proxy.presenter as FenvaTorPresenter
                presenter.analyticsManager.track(
                    AnalyticsEvent("Scan Driving Licence Paper", "Scan_Driving_Licence_Paper")
                )
                // Same rule as mode 2: the confirm button follows whether a country is selected,
                // not which type was picked.
                proxy.binding.confirmButton.isEnabled = proxy.selectedCountry != null
            }


            4 -> {
                (proxy.presenter as FenvaTorPresenter).showFragment(
                    InternationalLicenseFragment(),
                    true,
                    ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
                )
            }

            else -> {
                val presenter = proxy.presenter as FenvaTorPresenter
                presenter.analyticsManager.track(
                    AnalyticsEvent.createAutomatic("License Select Country", "License_Select_Country", false)
                )
                // Logged with true, the same value a mode-1 click sends when no type is required.
                presenter.analyticsManager.track(
                    AnalyticsEvent.createAutomatic("License Select Type", "License_Select_Type", true)
                )
                presenter.analyticsManager.logEvent(null, "Scan_Driving_Licence")
                // Unlike mode 1, the first argument is true, the type is always false and there is
                // no template check. A non-null result always opens the generic take-picture
                // screen.
                if ((presenter.dataProvider as FenvaTorDataProvider).launchLicenseVerification(true, false) != null) {
                    presenter.showFragment(IdentityTakePictureFragment(), false)
                }
            }
        }
    }
}
