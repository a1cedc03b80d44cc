/*
 * Adapts one RxJava Function to several RestApiImpl helpers, choosing the helper by the index
 * fixed at construction. apply casts its input to the type the chosen helper takes and returns
 * that helper's result. Each index must therefore be paired with a stream that emits that type.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.net.internet.InternetConnectionState;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;

import io.reactivex.functions.Function;

/** Function that dispatches to {@link RestApiImpl} by index. */
public final class IndexedFunction implements Function {
    public final int index;

    public final RestApiImpl repository;

    public IndexedFunction(RestApiImpl repository, int index) {
        this.index = index;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Indexes 0, 3, 4, 6 to 11, 13 and 15 pass a Throwable to invokeOnError; 1 and 14 extract
        // ECU messages; 2 checks the connection state; 5 and 12 convert update and create
        // responses. Index 16 and any other value, negative ones included, fall through to the
        // virtual-key list conversion. A mismatched input throws ClassCastException, for example
        // index 5 given a Throwable.
        switch (index) {
            case 0: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 1: return RestApiImpl.invokeExtractEcuMessages(repository, (GetEcuMessagesJsonResponse) obj);
            case 2: return RestApiImpl.invokeCheckConnection(repository, (InternetConnectionState) obj);
            case 3: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 4: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 5: return RestApiImpl.invokeToUpdatedEntity(repository, (UpdateVirtualKeyJsonResponse) obj);
            case 6: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 7: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 8: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 9: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 10: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 11: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 12: return RestApiImpl.invokeToCreatedEntity(repository, (CreateVirtualKeyJsonResponse) obj);
            case 13: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            case 14: return RestApiImpl.invokeExtractEcuMessages(repository, (GetEcuMessagesJsonResponse) obj);
            case 15: return RestApiImpl.invokeOnError(repository, (Throwable) obj);
            default: return RestApiImpl.invokeToVirtualKeyEntities(repository, (GetVirtualKeysJsonResponse) obj);
        }
    }
}
