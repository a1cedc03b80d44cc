package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.EcuMessageSource;
import com.solraria.kaas.core.repository.data.datasource.VirtualKeyDataStore;

import io.reactivex.functions.Function;

/**
 * Selector 0 loads ECU messages for key; any other value loads virtual keys. The input must be the
 * matching store type, or the cast throws ClassCastException.
 */
public final class VersionFunction implements Function {
    public final String key;
    public final int selector;

    public VersionFunction(String str, int i) {
        this.selector = i;
        this.key = str;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.selector;
        String str = this.key;
        switch (i) {
            case 0:
                return ((EcuMessageSource) obj).getEcuMessagesByDeviceId(str);
            default:
                return VirtualKeyDataRepository.getVirtualKeyFrom(str, (VirtualKeyDataStore) obj);
        }
    }
}
