package com.briraren.app.ui.presentation.screens.zallara

import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.IdType
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef.IDataProvider
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Reads the document flow state from the shared "userScope" scope, so selections persist in
 * IdentityManager rather than in this provider.
 */
class ZallaRaDataProvider : BaseDataProvider<IPresenter>(), IDataProvider {
    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val identityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }

    /**
     * Takes the current step's country first, then the user's country; null when neither is set.
     */
    val userId: String?
        get() = (getTypeAndCountryIdentity()?.country ?: userManager.user?.country)

    fun getTypeAndCountryIdentity(): IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity? {
        return identityManager.currentStep as? IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity
    }

    fun getSelectedIdType() = getTypeAndCountryIdentity()?.idType?.type

    fun selectIdType(type: IdType.Type) {
        // Does nothing unless the current step is TypeAndCountryIdentity.
        val identity = getTypeAndCountryIdentity() ?: return
        // Stores null when the requested type is not offered for this country.
        identity.idType = identityManager.idTypesFor(userId).find { it.type == type }
    }

    fun isIdentityConfirmed() = getTypeAndCountryIdentity()?.confirmed ?: false

    /**
     * Driving licences are never offered on this screen. The result is an ArrayList because render
     * takes that type.
     */
    fun getAvailableIdTypes() = identityManager.idTypesFor(userId)
        .filterTo(ArrayList()) { it.type != IdType.Type.DRIVING_LICENSE }

    /** The identity step is done once its type and country are confirmed. */
    fun isIdentityComplete() = isIdentityConfirmed()

    /** The id types offered for the chosen country (driving licences excluded). */
    fun getIdTypes() = getAvailableIdTypes()

    /** The chosen document country, as a region code. */
    fun getCountryCode(): String? = userId

    /** Continuing needs a confirmed type and country. */
    fun canContinue() = isIdentityConfirmed()
}
