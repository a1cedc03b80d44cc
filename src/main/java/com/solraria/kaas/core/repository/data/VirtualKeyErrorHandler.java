/*
 * Adapts three VirtualKeyDataRepository routines to the RxJava Function interface. Selector 0
 * recovers a Flowable from an error and selector 1 recovers a Single. Any other value treats the
 * input as a List of entities to store locally rather than as an error.
 */
package com.solraria.kaas.core.repository.data;

import io.reactivex.functions.Function;

import java.util.List;

public final class VirtualKeyErrorHandler implements Function {
    public final int selector;
    public final VirtualKeyDataRepository repository;

    public VirtualKeyErrorHandler(VirtualKeyDataRepository repository, int selector) {
        this.selector = selector;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return VirtualKeyDataRepository.handleFlowableNetworkError(this.repository, (Throwable) obj);
            case 1:
                return VirtualKeyDataRepository.handleSingleNetworkError(this.repository, (Throwable) obj);
            default:
                return VirtualKeyDataRepository.updateLocalVirtualKeys(this.repository, (List) obj);
        }
    }
}
