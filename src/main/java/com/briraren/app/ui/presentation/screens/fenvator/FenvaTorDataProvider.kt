/*
 * Builds the driving-licence capture for the identity check from the verification step currently
 * held by the user-scoped IdentityManager. The country comes only from a TypeAndCountryLicense
 * step, and the licence id type is the country's first DRIVING_LICENSE type.
 * launchLicenseVerification combines both with the caller's choices, saves the resulting Licence
 * into the manager and returns it. It returns null and records a crash report when either piece is
 * missing.
 */
package com.briraren.app.ui.presentation.screens.fenvator

import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class FenvaTorDataProvider : BaseDataProvider<FenvaTorDef.IPresenter>(), FenvaTorDef.IDataProvider {

    /**
     * Resolved on first access from the "userScope" scope, which is created if it does not exist
     * yet.
     */
    val identityManager: IdentityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }

    fun getCountry(): String? {
        // Null whenever the current step is any other kind of step.
        val license = getLicenseStep() ?: return null

        return license.countryCode
    }

    fun getLicenseStep(): IdentityManager.DocumentVerificationStep.TypeAndCountryLicense? {
        return identityManager.getCurrentStep() as? IdentityManager.DocumentVerificationStep.TypeAndCountryLicense
    }

    fun getLicenseIdType(): IdType? {
        // A null country is passed through unchanged. The result is null when no returned type is
        // a driving licence.
        return identityManager.getIdTypes(getCountry())
            .firstOrNull { it.type == IdType.Type.DRIVING_LICENSE }
    }

    fun launchLicenseVerification(
        isInternational: Boolean, isPlasticLicenseSelected: Boolean
    ): IdentityManager.DocumentVerificationStep.DocumentCapture.Licence? {
        val country = getCountry()
        if (country == null) {
            // Breadcrumbs for the crash report before recording the failure
            CrashlyticsUtil.log("currentStep=${getLicenseStep()}")
            CrashlyticsUtil.logException(Exception("Unable to launch licence verification for country=$country"))
            return null
        }

        // Falls back to the international licence only when the caller asks for it. For example, a
        // country with no driving-licence type and isInternational false gives null, which leads
        // to the logged failure below.
        val idType = getLicenseIdType() ?: IdType.InternationalLicense.takeIf { isInternational }
        if (idType == null) {
            CrashlyticsUtil.log("currentStep=${getLicenseStep()}")
            CrashlyticsUtil.log("licenseIdType=${getLicenseIdType()}")
            CrashlyticsUtil.log("isInternational=$isInternational isPlasticLicenseSelected=$isPlasticLicenseSelected")
            CrashlyticsUtil.logException(Exception("Unable to launch licence verification for country=$country"))
            return null
        }

        var oldStyleWithoutId = isPlasticLicenseSelected
        val isPlasticNeeded: Boolean

        // When the new-style licence exists, the skip flag follows the user's plastic choice.
        // isPlasticNeeded is true only for an exact, case-sensitive "FR" where the user did not
        // pick plastic. Otherwise the flag comes from needId, and a missing config counts as
        // needId true, so nothing is skipped. For example, needId false gives a skip flag of true.
        if (isPlasticLicenseRequired()) {
            isPlasticNeeded = "FR".equals(getCountry(), ignoreCase = false) && !isPlasticLicenseSelected
        } else {
            oldStyleWithoutId = !(getLicenseIdType()?.acquisitionConfig?.needId ?: true)

            isPlasticNeeded = false
        }

        val documentCapture = IdentityManager.DocumentVerificationStep.DocumentCapture.Licence(
            idType = idType,
            countryCode = country,
            // A French paper licence is captured on the plastic (French) template
            isFrenchTemplate = isPlasticNeeded,
            isInternationalProcess = isInternational,
            // An old-style licence without id needs no identity verification
            skipIdentityVerification = oldStyleWithoutId,
        )

        // Saved before returning, so the manager already holds this capture when the caller
        // continues.
        identityManager.saveDocumentCapture(documentCapture)

        return documentCapture
    }

    fun isPlasticLicenseRequired(): Boolean {
        // False when there is no licence type or no acquisition config.
        return getLicenseIdType()?.acquisitionConfig?.hasNew ?: false
    }
}
