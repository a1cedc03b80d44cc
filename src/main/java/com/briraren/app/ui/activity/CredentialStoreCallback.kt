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
     * returns false.
     */
    override fun onResult(result: Status) {
        val credential = Credential.Builder(email)
            .setPassword(password)
            .build()
        container.googleApiClient?.takeIf { it.i() }?.let { apiClient ->
            Auth.c.d(apiClient, credential)
                .i(StoreCredentialsInSmartLockResult(container))
        }
    }
}
