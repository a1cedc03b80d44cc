/*
 * Wraps a VirtualKeyConverter as an RxJava Function whose behaviour is fixed by index: index 2
 * converts a List of VirtualKeyPrivate with convertAll, and every other index converts a single
 * VirtualKeyPrivate.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Function;

import java.util.List;

public final class VirtualKeyFunction implements Function {

  public final int index;
  public final com.solraria.kaas.library.converter.VirtualKeyConverter target;

  public VirtualKeyFunction(com.solraria.kaas.library.converter.VirtualKeyConverter target, int index) {
    this.index = index;
    this.target = target;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object apply(Object object) {
    switch (this.index) {
      case 0:
        return this.target.convert((VirtualKeyPrivate) object);
      case 1:
        return this.target.convert((VirtualKeyPrivate) object);
      case 2:
        return this.target.convertAll((List<VirtualKeyPrivate>) object);
      case 3:
        return this.target.convert((VirtualKeyPrivate) object);
      // Indexes 0, 1, 3 and any other value not 2 run the same single-item convert; input of the
      // wrong type fails with ClassCastException at the cast.
      default:
        return this.target.convert((VirtualKeyPrivate) object);
    }
  }

}
