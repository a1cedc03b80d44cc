/*
 * Builds the reactive request that creates a virtual key on the backend. buildSingle first checks
 * the stored session flag, then copies the caller's request fields into a JSON request, sends it
 * through the repository and maps the reply through the converter. The executor and callback are
 * passed on to the UseCase base class.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

@SuppressWarnings("squid:S1192")
public class CreateVirtualKeyUseCase extends UseCase {

    private final VirtualKeyConverter syncHandler;
    private final KaasPreferences sessionState;
    private final VirtualKeyRepository repository;

    @Inject
    public CreateVirtualKeyUseCase(final BoundedExecutor executor,
                       final KaasSessionFactory sessionFactory,
                       final KaasPreferences sessionState,
                       final VirtualKeyConverter syncHandler,
                       final VirtualKeyRepository repository,
                       final SecurityController virtualKeyCreatedCallback) {
        super(executor, virtualKeyCreatedCallback);
        this.sessionState = sessionState;
        this.syncHandler = syncHandler;
        this.repository = repository;
    }

    @Override
    public final String getName() {
        return "CreateVirtualKey";
    }

    @Override
    public final Single buildSingle(final Object o) {
        // The argument must be a CreateVirtualKeyRequest; any other type fails here with
        // ClassCastException, before the session is checked.
        final CreateVirtualKeyRequest params = (CreateVirtualKeyRequest) o;
        // The flag is read when buildSingle is called, not when the Single is subscribed, so a
        // session closed in between is not noticed here.
        if (sessionState.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            final CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest =
                    new CreateVirtualKeyJsonRequest.Builder(params.getId(),
                            params.getSharedDeviceId(),
                            params.getValidityStartDate(),
                            params.getValidityEndDate(),
                            params.getAccessDeviceNumberOfActionsAllowed(),
                            params.getAccessDeviceActionsAllowed(),
                            params.getFlagAccessDevicePublicKeyOnline())
                            .build();

            // The converter turns the repository's result into the value the Single emits; a
            // repository error passes through map unchanged.
            return repository.createVirtualKey(createVirtualKeyJsonRequest)
                    .map(syncHandler::convert);
        } else {
            // A closed session yields a failed Single rather than a thrown exception, so the
            // caller sees SessionClosedException only on subscribe.
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
    }
}
