/*
 * Revokes a virtual key on the backend and then in local storage. buildSingle checks the stored
 * session flag, sends a revocation request built from the key id, and maps the server's answer
 * through revoke. Only a SUCCESSFUL answer deletes the key from the local store and yields OK; any
 * other answer leaves local data untouched and yields REVOCATION_FAILED. A closed session gives a
 * failed Single, and no request is sent.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.RevokeVirtualKeyRequest;
import com.solraria.kaas.library.external.RevokeVirtualKeyResult;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.VirtualKeyPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

@SuppressWarnings("squid:S1192")
public class RevokeVirtualKeyUseCase extends UseCase {

    private final VirtualKeyPreferences store;
    private final KaasPreferences sessionState;
    private final VirtualKeyRepository repository;

    @Inject
    public RevokeVirtualKeyUseCase(final BoundedExecutor executor,
                         final KaasSessionFactory sessionFactory,
                         final KaasPreferences sessionState,
                         final VirtualKeyRepository repository,
                         final SecurityController virtualKeyRevokedCallback,
                         final VirtualKeyPreferences store) {
        super(executor, virtualKeyRevokedCallback);
        this.sessionState = sessionState;
        this.repository = repository;
        this.store = store;
    }

    @Override
    public final String getName() {
        return "RevokeVirtualKey";
    }

    @Override
    public final Single buildSingle(final Object o) {
        // The request id serves twice: it builds the revocation request, and, captured in
        // virtualKeyId, it is the local store key used after the reply.
        final RevokeVirtualKeyRequest params = (RevokeVirtualKeyRequest) o;
        // Checked when buildSingle runs, not at subscription.
        if (sessionState.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            RevokeVirtualKeyJsonRequest revokeVirtualKeyRequest = new RevokeVirtualKeyJsonRequest.Builder(params.getId()).build();
            final String virtualKeyId = params.getId();

            // Repository errors skip map, so the local store is not touched when the request
            // itself fails.
            return repository.revokeVirtualKey(revokeVirtualKeyRequest)
                    .map(result -> revoke(virtualKeyId, result));
        } else {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
    }

    // Static bridge for the shared DispatchFunction3 (kind 0).
    public static RevokeVirtualKeyResult revokeWith(RevokeVirtualKeyUseCase useCase, String virtualKeyId, VirtualKeyRevocationResult serverResult) { return useCase.revoke(virtualKeyId, serverResult); }

    // Removes the key locally only once the server confirmed the revocation
    private RevokeVirtualKeyResult revoke(final String virtualKeyId, final VirtualKeyRevocationResult serverResult) {
        // A null result would throw NullPointerException on this switch, which map reports as an
        // error.
        switch (serverResult) {
            case SUCCESSFUL:
                store.remove(virtualKeyId);
                // Removal comes before the return, so OK is emitted only once remove has run
                // without throwing.
                return RevokeVirtualKeyResult.OK;
            default:
                return RevokeVirtualKeyResult.REVOCATION_FAILED;
        }
    }
}
