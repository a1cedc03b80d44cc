/*
 * Sends an update of an existing virtual key to the backend. buildSingle checks the stored session
 * flag, builds a JSON request addressed by the key's id or, when that id is null, by the
 * integrator id, and maps the repository reply through the converter. Both builder calls take the
 * same version, validity window, action count, allowed actions and online-key flag, and differ
 * only in the first argument. A closed session gives a failed Single, and no request is made.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

@SuppressWarnings("squid:S1192")
public class UpdateVirtualKeyUseCase extends UseCase {

    private final VirtualKeyConverter syncHandler;
    private final KaasPreferences sessionState;
    private final VirtualKeyRepository repository;

    @Inject
    public UpdateVirtualKeyUseCase(final BoundedExecutor executor,
                          final KaasSessionFactory                             sessionFactory,
                          final KaasPreferences sessionState,
                          final VirtualKeyConverter              syncHandler,
                          final VirtualKeyRepository                                 repository,
                          final SecurityController                              virtualKeyUpdatedCallback) {
        super(executor, virtualKeyUpdatedCallback);
        this.sessionState = sessionState;
        this.syncHandler = syncHandler;
        this.repository = repository;
    }

    @Override
    public final String getName() {
        return "UpdateVirtualKey";
    }

    @Override
    public final Single buildSingle(final Object o) {
        // Any argument that is not an UpdateVirtualKeyRequest fails here with ClassCastException.
        final UpdateVirtualKeyRequest params = (UpdateVirtualKeyRequest) o;
        // The session flag is read once, when buildSingle is called, and subscribing later does
        // not check it again; when both id and integrator id are set, only the id is used.
        if (sessionState.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            // Requests with an id are addressed by id, all others by the integrator id
            final UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest = params.getId() != null ?
                    new UpdateVirtualKeyJsonRequest.Builder(params.getId(),
                            params.getVersion(),
                            params.getValidityStartDate(),
                            params.getValidityEndDate(),
                            params.getAccessDeviceNumberOfActionsAllowed(),
                            params.getAccessDeviceActionsAllowed(),
                            params.getFlagAccessDevicePublicKeyOnline())
                    .build() :
                    new UpdateVirtualKeyJsonRequest.Builder(params.getIntegratorId(),
                            params.getVersion(),
                            params.getValidityStartDate(),
                            params.getValidityEndDate(),
                            params.getAccessDeviceNumberOfActionsAllowed(),
                            params.getAccessDeviceActionsAllowed(),
                            params.getFlagAccessDevicePublicKeyOnline())
                            .build();

            // The converter maps the repository's reply into the value this Single emits;
            // repository errors pass through map unchanged.
            return repository.updateVirtualKey(updateVirtualKeyJsonRequest)
                    .map(syncHandler::convert);
        } else {
            // The error is delivered through the Single, so the caller receives
            // SessionClosedException only on subscribe, not from this call.
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
    }
}
