package com.solraria.kaas.core.repository.data;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Selector 0 is the Flowable fallback and 1 the Single fallback. Any other value, as with 2 from
 * updateVirtualKeys, stores a List locally instead of handling an error.
 */
public final class VirtualKeyErrorHandler implements Function {
    public final int selector;
    public final VirtualKeyDataRepository repository;

    public VirtualKeyErrorHandler(VirtualKeyDataRepository virtualKeyDataRepository, int i) {
        this.selector = i;
        this.repository = virtualKeyDataRepository;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.selector;
        VirtualKeyDataRepository virtualKeyDataRepository = this.repository;
        switch (i) {
            case 0:
                return VirtualKeyDataRepository.handleFlowableNetworkError(virtualKeyDataRepository, (Throwable) obj);
            case 1:
                return VirtualKeyDataRepository.handleSingleNetworkError(virtualKeyDataRepository, (Throwable) obj);
            default:
                return VirtualKeyDataRepository.updateLocalVirtualKeys(virtualKeyDataRepository, (List) obj);
        }
    }
}
