/*
 * Starts an AppsFlyer deep link: when conversion data arrives for the first launch and carries a
 * string under af_dp, that URI is opened with a view intent. The failure and attribution callbacks
 * do nothing.
 */
package com.briraren.app.core.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener

class VirtuoAppsFlyerConversionListener(private val context: Context) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        if (conversionData == null) return

        // A non-string af_dp yields no link, and is_first_launch must equal the string "true".
        val deeplinkUri = conversionData["af_dp"]
            ?.let { it as? String }
            ?.takeIf {
                conversionData["is_first_launch"] == "true"
            }

        deeplinkUri?.let {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(it)
            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }

    override fun onConversionDataFail(errorMessage: String?) { }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) { }

    override fun onAttributionFailure(errorMessage: String?) { }
}
