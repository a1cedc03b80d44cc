package com.solraria.kaas.core.repository.data;

import io.reactivex.functions.Function;

/**
 * Selector 0 serves Flowable chains and every other value serves Single chains. The input must be
 * a Throwable, or the cast fails.
 */
public final class EcuMessageErrorHandler implements Function {
    public final int selector;
    public final EcuMessageDataRepository repository;

    public EcuMessageErrorHandler(EcuMessageDataRepository ecuMessageDataRepository, int i) {
        this.selector = i;
        this.repository = ecuMessageDataRepository;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.selector;
        EcuMessageDataRepository ecuMessageDataRepository = this.repository;
        switch (i) {
            case 0:
                return EcuMessageDataRepository.invokeRecoverFlowableNetworkConnection(ecuMessageDataRepository, (Throwable) obj);
            default:
                return EcuMessageDataRepository.invokeRecoverSingleNetworkConnection(ecuMessageDataRepository, (Throwable) obj);
        }
    }
}
