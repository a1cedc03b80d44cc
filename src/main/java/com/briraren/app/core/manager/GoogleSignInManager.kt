/*
 * Revokes the app's access to the user's Google account, using one set of sign-in options built
 * when the manager is created. Failures are logged, not thrown.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isCancellation
import com.virtuo.customer.R
import kotlinx.coroutines.tasks.await

class GoogleSignInManager(
    val context: Context,
    private val createAccountManager: CreateAccountManager,
) {
    /**
     * Built once in the constructor from a string resource, so every client made from these
     * options asks for the same email, profile, id, id token and server auth code.
     */
    val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestProfile()
        .requestId()
        .requestIdToken(context.getString(R.string.google_sso_server_id))
        .requestServerAuthCode(context.getString(R.string.google_sso_server_id))
        .build()

    /**
     * Waits for the revoke to finish before it starts the optional sign-out, which is not awaited.
     * Every exception is swallowed, and all except those that isCancellation reports are recorded,
     * so callers never see a failure.
     */
    suspend fun revokeAccess(signOut: Boolean) {
        try {
            val googleSignInClient = GoogleSignIn.getClient(context, signInOptions)
            googleSignInClient.revokeAccess().await()
            CrashlyticsUtil.log("Revoked access to Google account with success")
            if (signOut) {
                GoogleSignIn.getClient(context, signInOptions).signOut().addOnCompleteListener { }
            }
        } catch (e: Exception) {
            if (!e.isCancellation()) CrashlyticsUtil.recordException(Exception("Unable to revoke access", e))
        }
    }
}
