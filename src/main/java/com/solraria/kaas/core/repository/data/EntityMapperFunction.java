/*
 * Adapts EntityToVirtualKeyMapper to the RxJava Function interface. The selector chosen at
 * construction decides whether each input is mapped as a List of entities or as one
 * VirtualKeyEntity. The caller must pair the selector with the matching input type, or the cast
 * fails with ClassCastException.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.entity.a.EntityToVirtualKeyMapper;

import io.reactivex.functions.Function;

import java.util.List;

public final class EntityMapperFunction implements Function {
    public final int selector;
    public final EntityToVirtualKeyMapper mapper;

    public EntityMapperFunction(EntityToVirtualKeyMapper mapper, int selector) {
        this.selector = selector;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        // Selectors 0, 1, 3, 5 and 6 map a List. Selectors 2 and 4, and every other value
        // including negatives, map a single entity.
        switch (this.selector) {
            case 0:
                return this.mapper.toVirtualKeys((List) obj);
            case 1:
                return this.mapper.toVirtualKeys((List) obj);
            case 2:
                return this.mapper.toVirtualKey((VirtualKeyEntity) obj);
            case 3:
                return this.mapper.toVirtualKeys((List) obj);
            case 4:
                return this.mapper.toVirtualKey((VirtualKeyEntity) obj);
            case 5:
                return this.mapper.toVirtualKeys((List) obj);
            case 6:
                return this.mapper.toVirtualKeys((List) obj);
            default:
                return this.mapper.toVirtualKey((VirtualKeyEntity) obj);
        }
    }
}
