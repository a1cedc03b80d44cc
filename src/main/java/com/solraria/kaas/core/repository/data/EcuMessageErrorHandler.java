/*
 * Adapts the two error-recovery routines of EcuMessageDataRepository to the RxJava Function
 * interface. The selector, fixed at construction, chooses which routine runs.
 */
package com.solraria.kaas.core.repository.data;

import io.reactivex.functions.Function;

public final class EcuMessageErrorHandler implements Function {
    public final int selector;
    public final EcuMessageDataRepository repository;

    public EcuMessageErrorHandler(EcuMessageDataRepository repository, int selector) {
        this.selector = selector;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 0 routes the error to the Flowable recovery; any other value, negatives
        // included, goes to the Single one. Either way the input is cast to Throwable.
        switch (this.selector) {
            case 0:
                return EcuMessageDataRepository.invokeRecoverFlowableNetworkConnection(this.repository, (Throwable) obj);
            default:
                return EcuMessageDataRepository.invokeRecoverSingleNetworkConnection(this.repository, (Throwable) obj);
        }
    }
}
