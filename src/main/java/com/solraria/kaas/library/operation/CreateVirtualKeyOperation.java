/*
 * Turns a CreateVirtualKeyRequest into a repository call. call() checks that the session manager
 * reports SESSION_OPEN, copies the request's fields into a CreateVirtualKeyJsonRequest, sends it
 * through VirtualKeyRepository and maps the result with a MappingFunction over the
 * ResponseConverter. The executor and state handler go to the Operation superclass, and getState
 * returns a fixed label.
 */
package com.solraria.kaas.library.operation;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.KaasContext;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.execution.OperationExecutor;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.mapping.ResponseConverter;
import com.solraria.kaas.library.session.SessionManager;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleError;

import javax.inject.Inject;

/**
 * Creates a new virtual key through the virtual key repository.
 */
public class CreateVirtualKeyOperation extends Operation {

    private final SessionManager sessionManager;
    private final ResponseConverter responseConverter;
    private final VirtualKeyRepository repository;

    @Inject
    public CreateVirtualKeyOperation(OperationExecutor executor,
                          KaasContext kaasContext,
                          SessionManager sessionManager,
                          ResponseConverter responseConverter,
                          VirtualKeyRepository repository,
                          StateHandler createStateHandler) {
        super(executor, createStateHandler);
        this.sessionManager = sessionManager;
        this.responseConverter = responseConverter;
        this.repository = repository;
    }

    @Override
    public final String getState() {
        return "CreateVirtualKey";
    }

    @Override
    public final Single call(Object arg) {
        // The argument must be a CreateVirtualKeyRequest; any other type throws ClassCastException
        // here, before the session is checked.
        final CreateVirtualKeyRequest request = (CreateVirtualKeyRequest) arg;

        if (!this.sessionManager.isState(SessionManager.State.SESSION_OPEN)) {
            SessionClosedException e = new SessionClosedException("SDK session is closed, call KAAS#openSession() first");
            // A closed session is reported as an error Single rather than a thrown exception, so
            // subscribers get SessionClosedException through onError and the repository is not
            // called.
            return new SingleError<>(Functions.justCallable(e));
        }

        // Fields are passed to the Builder by position: id, shared device id, validity start,
        // validity end, allowed action count, allowed actions, public-key-online flag.
        CreateVirtualKeyJsonRequest jsonRequest = new CreateVirtualKeyJsonRequest.Builder(request.getId(),request.getSharedDeviceId(), request.getValidityStartDate(),request.getValidityEndDate(),request.getAccessDeviceNumberOfActionsAllowed(),request.getAccessDeviceActionsAllowed(),request.getFlagAccessDevicePublicKeyOnline()).build();
        return repository.createVirtualKey(jsonRequest).m(new MappingFunction(this.responseConverter, 0));
    }
}
