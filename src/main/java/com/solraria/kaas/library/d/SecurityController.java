package com.solraria.kaas.library.d;

import io.reactivex.Single;

/** Recovery step that OperationBase runs once on an unauthorized API error before retrying. */
public interface SecurityController {
  Single<?> createSingle(Object params);
}
