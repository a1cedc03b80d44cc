/*
 * Holds the optional fields of a profile update that is sent as a request body. Gson serializes
 * it: fields marked with @SerializedName go out under that key, and the others go out under their
 * own property names. A caller fills a Builder through its setters and then calls build(), which
 * turns the date of birth into a nested DriverLicense. The request is immutable once built.
 * equals, hashCode and toString each walk all eighteen fields. DriverLicense is also Parcelable
 * and carries its single date through a Parcel.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Request body used to update the user profile with its new data.
 *
 * @property email new email of the user
 * @property mobile new phone number of the user.
 * @property newPassword new password.
 */
class UserUpdateRequest(
    private val email: String? = null,
    val mobile: String? = null,
    private val recaptcha_token: String? = null,
    private val recaptcha_key: String? = null,
    @SerializedName("device_gcm_token")
    private val fcmToken: String? = null,
    @SerializedName("codice_fiscale_not_needed")
    private val isFiscalCodeNotNeeded: Boolean? = null,
    @SerializedName("codice_fiscale")
    private val fiscalCode: String? = null,
    @SerializedName("driver_license")
    private val driverLicense: DriverLicense? = null,
    @SerializedName("is_perso")
    private val isPersonalProfile: Boolean? = null,
    @SerializedName("password")
    val newPassword: String? = null,
    @SerializedName("old_password")
    private val oldPassword: String? = null,
    @SerializedName("country")
    private val countryCode: String? = null,
    @SerializedName("password_499")
    private val password499: String? = null,
    private val address: String? = null,
    private val city: String? = null,
    @SerializedName("zip_code")
    private val zipCode: String? = null,
    private val floor: String? = null,
    @SerializedName("flat_number")
    private val flatNumber: String? = null,
) {
    /**
     * Appends every field in declaration order. A null field shows as "null", because
     * StringBuilder.append prints null that way.
     */
    override fun toString(): String {
        return buildString {
            append("UserUpdateRequest(")
            append("email=").append(email)
            append(", mobile=").append(mobile)
            append(", recaptcha_token=").append(recaptcha_token)
            append(", recaptcha_key=").append(recaptcha_key)
            append(", fcmToken=").append(fcmToken)
            append(", isFiscalCodeNotNeeded=").append(isFiscalCodeNotNeeded)
            append(", fiscalCode=").append(fiscalCode)
            append(", driverLicense=").append(driverLicense)
            append(", isPersonalProfile=").append(isPersonalProfile)
            append(", newPassword=").append(newPassword)
            append(", oldPassword=").append(oldPassword)
            append(", countryCode=").append(countryCode)
            append(", password499=").append(password499)
            append(", address=").append(address)
            append(", city=").append(city)
            append(", zipCode=").append(zipCode)
            append(", floor=").append(floor)
            append(", flatNumber=").append(flatNumber)
            append(')')
        }
    }

    /**
     * Compares all eighteen fields by value. driverLicense goes through DriverLicense.equals,
     * which compares only dateOfBirth. So two requests built from equal dates are equal, even
     * though each build() creates a new DriverLicense.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserUpdateRequest) return false

        if (email != other.email) return false
        if (mobile != other.mobile) return false
        if (recaptcha_token != other.recaptcha_token) return false
        if (recaptcha_key != other.recaptcha_key) return false
        if (fcmToken != other.fcmToken) return false
        if (isFiscalCodeNotNeeded != other.isFiscalCodeNotNeeded) return false
        if (fiscalCode != other.fiscalCode) return false
        if (driverLicense != other.driverLicense) return false
        if (isPersonalProfile != other.isPersonalProfile) return false
        if (newPassword != other.newPassword) return false
        if (oldPassword != other.oldPassword) return false
        if (countryCode != other.countryCode) return false
        if (password499 != other.password499) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (zipCode != other.zipCode) return false
        if (floor != other.floor) return false
        if (flatNumber != other.flatNumber) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step and using 0 for
     * null; the Int may overflow and wrap. For example, a request with only email "a" starts at 97
     * and is multiplied by 31 for each later field. Any field added to equals must also be added
     * here, or equal requests could hash differently.
     */
    override fun hashCode(): Int {
        var result = email?.hashCode() ?: 0
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (recaptcha_token?.hashCode() ?: 0)
        result = 31 * result + (recaptcha_key?.hashCode() ?: 0)
        result = 31 * result + (fcmToken?.hashCode() ?: 0)
        result = 31 * result + (isFiscalCodeNotNeeded?.hashCode() ?: 0)
        result = 31 * result + (fiscalCode?.hashCode() ?: 0)
        result = 31 * result + (driverLicense?.hashCode() ?: 0)
        result = 31 * result + (isPersonalProfile?.hashCode() ?: 0)
        result = 31 * result + (newPassword?.hashCode() ?: 0)
        result = 31 * result + (oldPassword?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (password499?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (flatNumber?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested object serialized under "driver_license" that carries only the date of birth, under
     * "date_of_birth". In a Parcel it is one Serializable DateTime, which CREATOR reads back with
     * a cast. A null date is written as null and is read back as null.
     */
    class DriverLicense(
        @SerializedName("date_of_birth")
        private val dateOfBirth: DateTime? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DriverLicense> = object : Parcelable.Creator<DriverLicense> {
                override fun createFromParcel(parcel: Parcel) = DriverLicense(parcel.readSerializable() as DateTime?)
                override fun newArray(size: Int): Array<DriverLicense?> = arrayOfNulls(size)
            }
        }

        /**
         * No file descriptors are written, so no special content flags are reported.
         */
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DriverLicense) return false

            if (dateOfBirth != other.dateOfBirth) return false

            return true
        }

        override fun hashCode(): Int {
            return dateOfBirth?.hashCode() ?: 0
        }

        override fun toString(): String {
            return buildString {
                append("DriverLicense(")
                append("dateOfBirth=").append(dateOfBirth)
                append(')')
            }
        }

        /**
         * Must stay in step with createFromParcel, which reads exactly one Serializable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(dateOfBirth)
        }

    }

    /**
     * Builder class for [UserUpdateRequest].
     */
    class Builder() {
        /**
         * These fields mirror the request's fields. The one difference is dateOfBirth, which is
         * held here as a plain DateTime and only wrapped into a DriverLicense in build().
         */
        private var email: String? = null
        private var mobile: String? = null
        private var recaptchaToken: String? = null
        private var recaptchaKey: String? = null
        private var fcmToken: String? = null
        private var fiscalCodeNotNeeded: Boolean? = null
        private var fiscalCode: String? = null
        private var dateOfBirth: DateTime? = null
        private var isPersonalProfile: Boolean? = null
        private var newPassword: String? = null
        private var oldPassword: String? = null
        private var countryCode: String? = null
        private var password499: String? = null
        private var address: String? = null
        private var city: String? = null
        private var zipCode: String? = null
        private var floor: String? = null
        private var flatNumber: String? = null

        /**
         * Sets the old and new password together. Among the setters shown, this is the only way to
         * fill either one.
         */
        fun setPasswords(oldPassword: String, newPassword: String) {
            this.oldPassword = oldPassword
            this.newPassword = newPassword
        }

        /**
         * Sets the reCAPTCHA token and key as a pair.
         */
        fun setRecaptcha(token: String, key: String) {
            this.recaptchaToken = token
            this.recaptchaKey = key
        }

        /**
         * address must be non-null, but city and zipCode may be null. Passing null overwrites any
         * value an earlier call set.
         */
        fun setAddress(address: String, city: String?, zipCode: String?) {
            this.address = address
            this.city = city
            this.zipCode = zipCode
        }

        fun setFloor(floor: String) {
            this.floor = floor
        }

        fun setCountryCode(countryCode: String) {
            this.countryCode = countryCode
        }

        fun setDateOfBirth(dateOfBirth: DateTime) {
            this.dateOfBirth = dateOfBirth
        }

        fun setEmail(email: String) {
            this.email = email
        }

        fun setFlatNumber(flatNumber: String) {
            this.flatNumber = flatNumber
        }

        fun setMobile(mobile: String) {
            this.mobile = mobile
        }

        fun setPassword499(password499: String) {
            this.password499 = password499
        }

        /**
         * Can only set the flag to true. If this is never called, the field stays null in the
         * built request.
         */
        fun setPersonalProfile() {
            this.isPersonalProfile = true
        }

        /**
         * Reads the builder's current values, so it may be called more than once. Setters called
         * later do not change a request already built, because its fields are vals. A null
         * dateOfBirth gives a null driverLicense rather than an empty wrapper.
         */
        fun build(): UserUpdateRequest {
            return UserUpdateRequest(
                email = email,
                mobile = mobile,
                recaptcha_token = recaptchaToken,
                recaptcha_key = recaptchaKey,
                fcmToken = fcmToken,
                isFiscalCodeNotNeeded = fiscalCodeNotNeeded,
                fiscalCode = fiscalCode,
                driverLicense = dateOfBirth?.let { DriverLicense(dateOfBirth = it) },
                countryCode = countryCode,
                floor = floor,
                address = address,
                city = city,
                zipCode = zipCode,
                flatNumber = flatNumber,
                isPersonalProfile = isPersonalProfile,
                newPassword = newPassword,
                oldPassword = oldPassword,
                password499 = password499
            )
        }
    }

    /**
     * An empty companion object gives extension functions declared as
     * UserUpdateRequest.Companion.x somewhere to attach. It has no members of its own.
     */
    companion object
}
