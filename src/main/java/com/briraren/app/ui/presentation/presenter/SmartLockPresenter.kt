/*
 * Base for the login presenter that fetches saved password credentials through the Google
 * Credentials API and signs in with them. The API client is built at construction, connected in
 * onStart and disconnected in onPause, so each start triggers a fresh request. A direct hit goes
 * to onCredentialRetrieved. A result needing user choice launches a resolution under RC_READ,
 * whose result comes back through onActivityResult to the same handler.
 */
package com.briraren.app.ui.presentation.presenter

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.briraren.app.ui.presentation.screens.login.LoginDataProvider
import com.briraren.app.ui.presentation.screens.login.LoginPresenter
import com.briraren.app.ui.presentation.screens.login.LoginViewProxy
import com.briraren.presentation.definition.Base

/**
 * P and V are erased, so these casts are not checked here; a mismatch surfaces only where the
 * values are used as P or V.
 */
@Suppress("UNCHECKED_CAST")
abstract class SmartLockPresenter<P : Base.IDataProvider, V : Base.IView>(dataProvider: LoginDataProvider, view: LoginViewProxy) : BasePresenter<P, V>(dataProvider as P, view as V) {

    /**
     * Built during construction, so BasePresenter's context must already be usable when a subclass
     * is created.
     */
    private val mCredentialsApiClient: GoogleApiClient? = GoogleApiClient.Builder(context)
        .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
            val enabled: Boolean = true
            // Evaluated when the listener is created, so constructing any subclass that is not a
            // LoginPresenter throws ClassCastException.
            val presenter = this@SmartLockPresenter as LoginPresenter

            // With enabled fixed at true, every connection immediately requests credentials.
            override fun onConnected(bundle: Bundle?) {
                if (enabled) {
                    presenter.credentials()
                }
            }

            // A suspension is ignored; the next onConnected requests again.
            override fun onConnectionSuspended(i: Int) {
            }
        })
        .addApi(Auth.CREDENTIALS_API)
        .build()

    // Credentials currently in the form (after smart lock retrieved them)
    var email: String? = null
    var password: String? = null

    /**
     * Does nothing while the client is null; the callback fires once the request resolves.
     */
    fun credentials() {
        val credentialRequest = CredentialRequest.Builder().setPasswordLoginSupported(true).build()

        mCredentialsApiClient?.let { client ->
            Auth.CredentialsApi.request(client, credentialRequest).setResultCallback { credentialRequestResult ->
                val status = credentialRequestResult.status
                if (status.isSuccess) {
                    onCredentialRetrieved(credentialRequestResult.credential)
                } else if (status.hasResolution() && status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    // The user's choice returns through onActivityResult with RC_READ; if the
                    // intent cannot be sent, the form is left as it is.
                    try {
                        status.startResolutionForResult(activity, RC_READ)
                    } catch (e: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }

    /**
     * A null credential, or a missing or blank id or password, changes nothing; otherwise the form
     * is filled and login starts at once.
     */
    fun onCredentialRetrieved(credential: Credential?) {
        credential?.run {
            val id = getId()
            val password = getPassword()
            if (id != null && password != null) {
                if (id.isNotBlank() && password.isNotBlank()) {
                    email = id
                    // Qualified because the local password shadows the property.
                    this@SmartLockPresenter.password = password
                    val presenter = this@SmartLockPresenter as LoginPresenter
                    (presenter.view as LoginViewProxy).run {
                        binding.emailEdittext.setText(id)
                        binding.passwordEdittext.setText(password)
                        // Called after both fields are set so the form state reflects the filled
                        // values.
                        updateFormState()
                    }
                    presenter.updateBottomBar(true)
                    presenter.login(id, password)
                }
            }
        }
    }

    override fun onPause() {
        // Disconnects only when connected, which avoids a disconnect on a client that never
        // connected.
        mCredentialsApiClient?.takeIf { it.isConnected }?.disconnect()
    }

    override fun onStart() {
        mCredentialsApiClient?.connect()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            // Only RC_READ results carrying a credential extra are handled; every other result is
            // ignored.
            if (requestCode == RC_READ && data.hasExtra(Credential.EXTRA_KEY))
                onCredentialRetrieved(data.getParcelableExtra<Credential>(Credential.EXTRA_KEY))
        }
    }

    companion object {
        /**
         * Request code pairing the resolution launched in credentials with its result in
         * onActivityResult.
         */
        private const val RC_READ = 111
    }
}
