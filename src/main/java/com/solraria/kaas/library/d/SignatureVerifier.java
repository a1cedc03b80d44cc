/*
 * Verifies one virtual key's middleware signature as a flatMap step. It rebuilds the signed bytes
 * with GetVirtualKeysUseCase.buildRequestBytes, decodes the Base64 signature and the stored
 * middleware public key, and asks the SecurityController to check them. A true result re-emits the
 * key, and false becomes a SecurityException that fails the stream using this verifier.
 */
package com.solraria.kaas.library.d;

import android.util.Base64;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/** Given a {@link VirtualKeyPrivate}, performs signature verification against it.
 *
 */
final class SignatureVerifier implements Function<VirtualKeyPrivate, Publisher<VirtualKeyPrivate>> {
    private KaasPreferences preferences;
    private SecurityController securityController;

    
    public SignatureVerifier(KaasPreferences preferenceStore, SecurityController securityController) {
        this.preferences = preferenceStore;
        this.securityController = securityController;
    }

    public static SingleSource toSingleOrErrorSafe(VirtualKeyPrivate rawKey, Boolean verified) {
        try {
            return toSingleOrError(rawKey, verified);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static SingleSource<VirtualKeyPrivate> toSingleOrError(
            VirtualKeyPrivate rawKey,
            Boolean verified)
            throws Exception {
        // Receives verifyData's Boolean through flatMap; only true lets the key continue.
        if (verified) {
            return Single.just(rawKey);
        } else {
            return Single.error(new com.solraria.kaas.core.security.exception.SecurityException("Invalid virtual key signature"));
        }
    }

    @Override
    public final Publisher<VirtualKeyPrivate> apply(VirtualKeyPrivate virtualKey) throws Exception {
        // The public key is read from preferences again for every key, so a changed value applies
        // to the next key verified; null is the default when nothing is stored.
        byte[] publicKey = Base64.decode(preferences.getString(KaasPreferences.PrefKey.MIDDLEWARE_PUBLIC, null), Base64.DEFAULT);
        byte[] unsignedBytes = GetVirtualKeysUseCase.buildRequestBytes(virtualKey);
        byte[] signature = Base64.decode(virtualKey.getSignatureMiddleware(), Base64.DEFAULT);
        // The result Single is turned into a Flowable so the verifier fits as the function of
        // Flowable.flatMap.
        return securityController
                .verifyData(
                        signature,
                        unsignedBytes,
                        publicKey)
                .flatMap(verified -> toSingleOrErrorSafe(virtualKey, verified))
                .toFlowable();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable reaches the stream unwrapped.
        throw (T) thrown;
    }
}
