/*
 * Maps between region codes, calling codes and country display names, and formats numbers to
 * E.164. It uses the shared PhoneNumberUtil instance for code lookups and Android's
 * PhoneNumberUtils for formatting. Region codes are upper-cased with Locale.US before every
 * lookup, so "fr" and "FR" behave the same. The calling-code-to-region lookup falls back to "FR"
 * when it has nothing to return.
 */
package com.briraren.app.core.util

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.Normalizer
import java.util.Locale
import java.util.logging.Level

object VirtuoPhoneNumberUtil {

    @JvmStatic
    val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    @JvmStatic
    val regionList = ArrayList<Any>()

    @JvmStatic
    val supportedRegions: Set<String> = phoneNumberUtil.supportedRegions

    @JvmStatic
    fun normalizeCountryName(country: String): String {
        // NFD splits an accented letter into its base letter plus combining marks. Stripping
        // non-ASCII then drops only the marks, so "Côte d'Ivoire" becomes "cote d'ivoire" after
        // lowercasing.
        var countryName = Normalizer.normalize(country, Normalizer.Form.NFD)
        countryName = countryName.replace("[^\\p{ASCII}]".toRegex(), "")
        countryName = countryName.lowercase(Locale.US)
        return countryName
    }

    @JvmStatic
    fun getRegionCodeForCallingCode(callingCode: Int?): String {
        if (callingCode == null) {
            return "FR"
        }

        // A calling code shared by several regions yields only the first region the library lists.
        // An unknown code gives an empty list, which falls back to "FR".
        return phoneNumberUtil.getRegionCodesForCountryCode(callingCode).firstOrNull() ?: "FR"
    }

    @JvmStatic
    fun formatNumberToE164(phoneNumber: String, regionCode: String?): String? {
        var region = regionCode
        region = region?.uppercase(Locale.US)
        // A null or empty region falls back to the device locale's country. PhoneNumberUtils
        // returns null when the number cannot be formatted for that region.
        return PhoneNumberUtils.formatNumberToE164(
            phoneNumber,
            if (TextUtils.isEmpty(region)) Locale.getDefault().country else region
        )
    }

    @JvmStatic
    fun getCountryDisplayName(regionCode: String?): String? {
        return regionCode?.uppercase(Locale.US)?.let { code ->
            Locale(
                "",
                code
            ).displayCountry
        }
    }

    @JvmStatic
    fun getCountryCallingCode(countryCode: String): Int {
        val regionCode = countryCode.uppercase(Locale.US)
        // 0 for an unsupported region (the library logs a warning), not a real calling code.
        return phoneNumberUtil.getCountryCodeForRegion(regionCode)
    }

    @JvmStatic
    @Suppress("unused")
    fun getCountryPhoneLength(countryCode: String): Int {
        return if ("FR" == countryCode.uppercase(Locale.US)){
            14
        }else{
            20
        }
    }

    @JvmStatic
    fun isFormattableNumber(phoneNumber: String, regionCode: String?): Boolean {
        val code = regionCode?.uppercase(Locale.US)
        // True when the same E.164 formatting succeeds. Unlike formatNumberToE164, a null region
        // is passed through as is, with no locale fallback.
        return PhoneNumberUtils.formatNumberToE164(phoneNumber, code) != null
    }
}
