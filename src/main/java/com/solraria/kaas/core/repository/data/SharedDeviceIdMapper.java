/*
 * Adapts EcuMessageEntityMapper.transform to the RxJava Function interface. The stored selector
 * has no effect, because every value reaches the lone default branch, which casts the input to a
 * List.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper;

import io.reactivex.functions.Function;

import java.util.List;

public final class SharedDeviceIdMapper implements Function {
    public final int selector;
    public final EcuMessageEntityMapper mapper;

    public SharedDeviceIdMapper(EcuMessageEntityMapper mapper, int selector) {
        this.selector = selector;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            default:
                return this.mapper.transform((List) obj);
        }
    }
}
