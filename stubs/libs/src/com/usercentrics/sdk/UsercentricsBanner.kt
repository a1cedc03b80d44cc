// Stand-in for the unserved Usercentrics consent SDK: the consent banner, a dialog whose answer is stored and returned.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context

class UsercentricsBanner(private val context: Context) {
    /** showFirstLayer */
    fun a(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle("Privacy settings")
            .setMessage("We use analytics services to improve the app. Do you accept them?")
            .setPositiveButton("Accept all") { _, _ -> callback(UsercentricsConsentUserResponse(Usercentrics.store(true))) }
            .setNegativeButton("Deny all") { _, _ -> callback(UsercentricsConsentUserResponse(Usercentrics.store(false))) }
            .setOnCancelListener { callback(null) }
            .show()
    }
}
