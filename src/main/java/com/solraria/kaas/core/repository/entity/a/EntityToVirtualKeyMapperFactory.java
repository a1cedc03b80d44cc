/*
 * Provider for EntityToVirtualKeyMapper: create hands out a single factory kept in the nested
 * Holder class, and get constructs a new mapper each time it is called, with no cache of its own.
 */
package com.solraria.kaas.core.repository.entity.a;

import javax.inject.Provider;

public final class EntityToVirtualKeyMapperFactory implements Provider<EntityToVirtualKeyMapper> {

  public static EntityToVirtualKeyMapperFactory create() {
    return Holder.getInstance();
  }

  @Override
  public final EntityToVirtualKeyMapper get() {
    return new EntityToVirtualKeyMapper();
  }

  public static final class Holder {

    private static final EntityToVirtualKeyMapperFactory INSTANCE = new EntityToVirtualKeyMapperFactory();

    public static EntityToVirtualKeyMapperFactory getInstance() {
      return INSTANCE;
    }

    private Holder() {
    }
  }
}
