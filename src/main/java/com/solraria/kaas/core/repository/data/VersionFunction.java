/*
 * Adapts two lookups that share a single string key to the RxJava Function interface. The selector
 * decides whether the input is treated as an EcuMessageSource or as a VirtualKeyDataStore.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.EcuMessageSource;
import com.solraria.kaas.core.repository.data.datasource.VirtualKeyDataStore;

import io.reactivex.functions.Function;

public final class VersionFunction implements Function {
    public final String key;
    public final int selector;

    public VersionFunction(String key, int selector) {
        this.selector = selector;
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 0 fetches ECU messages using the key as a device id. Any other value loads
        // virtual keys using the key as a device access token.
        switch (this.selector) {
            case 0:
                return ((EcuMessageSource) obj).getEcuMessagesByDeviceId(this.key);
            default:
                return VirtualKeyDataRepository.getVirtualKeyFrom(this.key, (VirtualKeyDataStore) obj);
        }
    }
}
