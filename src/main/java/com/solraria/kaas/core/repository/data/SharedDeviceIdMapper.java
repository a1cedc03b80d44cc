package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityDataMapper;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Every selector maps the input with transformList. The input must be a List, or the cast throws
 * ClassCastException.
 */
public final class SharedDeviceIdMapper implements Function {
    public final int selector;
    public final EcuMessageEntityDataMapper mapper;

    public SharedDeviceIdMapper(EcuMessageEntityDataMapper mapper, int i) {
        this.selector = i;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.selector;
        EcuMessageEntityDataMapper mapper = this.mapper;
        switch (i) {
            default:
                return mapper.transformList((List) obj);
        }
    }
}
