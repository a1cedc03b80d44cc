package com.solraria.kaas.core.security;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.keystore.vault.Vault;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * This is the entry point for signing, TLS sessions and DESFire authentication; SecurityFactory
 * supplies the instance.
 */
public interface SecurityController {

    /**
     * Sign the given data. The reference used depend on the state of the A/B switch.
     *
     * @param podKey Reference to the key used to sign the payload.
     * @param data Non-null data to be signed.
     * @return A {@link Single} emitting a non-null signature if the data was successfully signed.
     */
    Single<byte[]> signData(boolean podKey, byte[] data);

    /**
     * Verify the signature of the given content with the provided public key.
     *
     * @param signature non-null signature of the data.
     * @param data non-null data corresponding to the signature.
     * @param publicKey the public key equivalent of the privat one used to sign the given data.
     *
     * @return a {@link Single} emitting True if the signature is identical to the one expected
     * from the data and public key combination.
     */
    Single<Boolean> verifyData(byte[] signature, byte[] data, byte[] publicKey);

    /**
     * *********************************************************************************************
     * *********************************************************************************************
     * <p>
     * TLS
     * <p>
     * *********************************************************************************************
     * *********************************************************************************************
     */

    /**
     * Update the TLS communication interface if different one was given.
     * @param newCommunication The requested UID to exchange TLS data.
     */
    void updateTlsCommunication(@NonNull TlsCommunication newCommunication, @NonNull VirtualKeyPrivate virtualKey);

    /**
     * This property of the manager emits the current state of the TLS connection.
     */
    Flowable<TlsState> tlsStateChanged();

    /**
     * Inbound TLS data is emitted as UnencryptedData; the outbound direction is tlsWriteData.
     */
    Flowable<UnencryptedData> tlsDataReceived();

    /**
     * Create and open an upper TLS connection through the provided UID.
     *
     * @param tlsCommunication
     *            Communication interface through which the TLS connection is to be established.
     * @param virtualKey
     *            Certificate to be used during the TLS handshake mechanism.
     */
    Single<SessionResult> openSession(@NonNull TlsCommunication tlsCommunication, @NonNull VirtualKeyPrivate virtualKey, boolean requiresServerKeyValidation);

    /**
     * Close the current and ongoing TLS UID. Doing so release the current allocated communication
     * ressource. Trying to write data though a closed TLS connection result in an error.
     */
    void closeSession();

    /**
     * This is a one-shot read of the current TLS state, as opposed to the tlsStateChanged stream.
     */
    Single<TlsState> getTlsState();

    /**
     * Handler asked to encrypt and sent the provided data through TLS.
     *
     * @param data The data to be sent through this connetion.
     * @return Whether the operation was performed.
     */
    Single<OperationResult> tlsWriteData(byte[] data);

    /**
     * *********************************************************************************************
     * *********************************************************************************************
     * <p>
     * Desfire
     * <p>
     * *********************************************************************************************
     * *********************************************************************************************
     */

    /**
     * This property of the manager emits the current state of the desfire authentication.
     */
    Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged();

    Flowable<UnencryptedData> desfireDataReceived(@NonNull VirtualKeyPrivate virtualKey);

    /**
     * Check the emitted state with isSuccessful, which is true only for AUTHENTICATION_COMPLETED.
     */
    Single<DesfireAuthenticationState> startDesfireAuthentication(
            @NonNull DesfireCommunication desfireCommunication,
            @NonNull VirtualKeyPrivate virtualKey,
            @NonNull byte[] encryptedChallenge);

    void resetDesfireAuthentication();

    /**
     * Initialize the security framework API and the targeted device providing such API in order
     * to sign data.
     *
     * @return a {@link Single} emitting the result of the initialization operation.
     */
    Single<InitResult> initProvider(boolean forceRefresh);

    Single<String> getPublicKey(boolean usingB);

    /**
     * Method used to set key store alias valid duration delay.
     *
     * @param delay Validity of the key in the RAM. In sec. (-1) Unlimited value.
     */
    void setKeyStoreDurationDelayForTest(int delay);

    Single<Vault.VaultState> checkVaultState();

    /**
     * Reset the security controller.
     */
    void reset();

    /**
     * Enumeration describing the key aliases that are stored in the local keystore and used in the security processes.
     */
    enum LocalKeyAlias {
        /**
         * length() and isIntegrityCheck() return these constructor values, and only
         * PREFERENCE_KEY_ALIAS sets the integrity check flag.
         */
        DATABASE_KEY_ALIAS(256, false),
        PREFERENCE_KEY_ALIAS(128, true);

        private int length;
        private boolean isIntegrityCheck;

        LocalKeyAlias(int length, boolean isIntegrityCheck) {
            this.length = length;
            this.isIntegrityCheck = isIntegrityCheck;
        }

        public final boolean isIntegrityCheck() {
            return isIntegrityCheck;
        }

        public final int length() {
            return length;
        }
    }

    /**
     * In each result enum only SUCCESSFUL makes isSuccessful true, so any constant added later
     * counts as a failure.
     */
    enum SessionResult {
        SUCCESSFUL, INVALID_KEY, TLS_ALERT, ERROR_UNKNOWN;

        public final boolean isSuccessful() {
            return this.equals(SUCCESSFUL);
        }
    }

    enum OperationResult {
        SUCCESSFUL,
        TLS_SESSION_CLOSED,
        ERROR_UNKNOWN;

        public final boolean isSuccessful() {
            return this.equals(SUCCESSFUL);
        }
    }

    /**
     * Every value other than SUCCESSFUL is a reason initialization did not succeed, and
     * isSuccessful treats them all alike.
     */
    enum InitResult {
        SUCCESSFUL,
        REQUIRES_FINGERPRINT_PERMISSION,
        NO_SECURE_LOCK_SCREEN,
        NO_ENROLLED_FINGERPRINTS,
        ERROR_NOT_HARDWARE_BACKED;

        public final boolean isSuccessful() {
            return this.equals(SUCCESSFUL);
        }
    }
}
