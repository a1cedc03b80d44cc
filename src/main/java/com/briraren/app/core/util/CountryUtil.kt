package com.briraren.app.core.util

import android.content.Context
import com.virtuo.customer.R

class CountryUtil {
    companion object {
        /**
         * Return the drawable id of the flag related to the country code. Useful to know
         * which flag display regarding a country the user has choosen. If no flag was found,
         * use a default flag in replacement
         */
        fun getFlagResource(context: Context, countryCode: String, countryName: String?): Int {
            // Resource names are lowercase, so the code is lowercased before lookup. getIdentifier
            // returns 0 when no drawable named flag_<code> exists.
            val id = context.resources.getIdentifier(
                "flag_${countryCode.lowercase()}",
                "drawable",
                context.packageName
            )
            val flagId = if (id == 0) {
                null
            } else {
                id
            } ?: R.drawable.ic_flag
            // Only the fallback flag gets logged, with the country name to help trace which
            // country has no flag.
            if (flagId == R.drawable.ic_flag)
                CrashlyticsUtil.log2("country('$countryName') with countryCode($countryCode) has no flag !")
            return flagId
        }
    }
}
