package com.briraren.app.core.manager

import com.briraren.app.core.model.UserAddress
import com.google.android.gms.maps.model.LatLng

/** Keeps what the user typed on the account creation screens until the account is created. */
class CreateAccountManager {

    enum class Step { NAME, CONTACT_DETAIL }

    var isCreationStarted: Boolean = false
    var currentStep: Step? = null
    var firstName: String? = null
    var lastName: String? = null
    var firstname: String?
        get() = firstName
        set(value) { firstName = value }
    var lastname: String?
        get() = lastName
        set(value) { lastName = value }
    var displayName: String? = null
    var nickname: String? = null
    var photoUrl: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var mobileRegion: String? = null
    var simCountryCode: String? = null
    var invitationId: String? = null
    var businessInvitationCode: String? = null
    var streetAddress: String? = null
    var zipCode: String? = null
    var city: String? = null
    var countryCode: String? = null
    var floor: String? = null
    var door: String? = null
    var latLng: LatLng? = null
    /** The Google account that the account is created with. */
    var googleId: String? = null
    var googleToken: String? = null

    /** The invitation that the account is created from, sent with the PIN challenge. */
    val tempCreateAccount: String?
        get() = invitationId ?: businessInvitationCode

    /** The address typed so far, or null while its street, zip code or city is missing. */
    fun getCurrentAddress(): UserAddress? {
        val street = streetAddress?.takeIf { it.isNotBlank() } ?: return null
        val zip = zipCode?.takeIf { it.isNotBlank() } ?: return null
        val town = city?.takeIf { it.isNotBlank() } ?: return null
        return UserAddress(street, town, zip, countryCode.orEmpty(), floor, door)
    }

    fun clear() {
        isCreationStarted = false
        currentStep = null
        firstName = null
        lastName = null
        displayName = null
        nickname = null
        photoUrl = null
        email = null
        phoneNumber = null
        mobileRegion = null
        invitationId = null
        businessInvitationCode = null
        streetAddress = null
        zipCode = null
        city = null
        countryCode = null
        floor = null
        door = null
        latLng = null
        googleId = null
        googleToken = null
    }

    fun reset() {
        clear()
        simCountryCode = null
    }

    fun cancelCreateAccount() = reset()
}
