/*
 * Saves the given email and password as a Smart Lock credential once the call this callback is
 * registered with delivers a status, using the container activity's Google API client.
 */
package com.briraren.app.ui.activity

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

class CredentialStoreCallback(
    private val container: ContainerActivity,
    private val email: String,
    private val password: String
) : ResultCallback<Status> {

    /**
     * The incoming status is ignored. Storing is skipped when googleApiClient is null or i()
     * is not connected.
     */
    override fun onResult(result: Status) {
        val credential = Credential.Builder(email)
            .setPassword(password)
            .build()
        // The save outcome is reported to StoreCredentialsInSmartLockResult, built around the same
        // container.
        container.googleApiClient?.takeIf { it.isConnected }?.let { apiClient ->
            Auth.CredentialsApi.save(apiClient, credential)
                .setResultCallback(StoreCredentialsInSmartLockResult(container))
        }
    }
}
