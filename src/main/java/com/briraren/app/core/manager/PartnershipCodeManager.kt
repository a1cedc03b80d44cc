/*
 * Stores a redeemed partnership result as JSON in preferences and reads it back. It opens the
 * add-credit deep link only while a stored result can be parsed. Reading and clearing use the same
 * preference key that saveResponse writes.
 */
package com.briraren.app.core.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.briraren.app.core.model.server.RedeemPartnershipResult
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.virtuo.customer.R

class PartnershipCodeManager internal constructor(val vPreference: VPreference, private val jsonParser: JsonParser) {
    val preferences: VPreference get() = vPreference

    fun openAddCredit(activity: Activity): Boolean {
        if (getRedeemResponse() != null) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.scheme) + "://" + activity.getString(R.string.host) + "/addcredit")))
            return true
        }
        return false
    }

    fun saveResponse(response: RedeemPartnershipResult) {
        vPreference.preferences.edit()
            .putString("partnerCodeResponse", jsonParser.gson.toJson(response))
            .apply()
    }

    fun getRedeemResponse(): RedeemPartnershipResult? {
        vPreference.preferences.getString("partnerCodeResponse", null)?.let { preferenceValue ->
            return try {
                jsonParser.parseJson(preferenceValue, RedeemPartnershipResult::class.java) as RedeemPartnershipResult?
            } catch (e: Exception) {
                VLog.errorWithThrowable(e, "Error while parsing redeemed rental credit")
                clearPartnerCodeResponse()
                null
            }
        }
        return null
    }

    fun clearPartnerCode() {
        // Removes the partnerCode key, which is separate from the stored response.
        vPreference.preferences.edit().remove("partnerCode").apply()
    }

    fun clearPartnerCodeResponse() {
        vPreference.preferences.edit().remove("partnerCodeResponse").apply()
    }
}
