/*
 * Contract for ECU message sources: message streams for one key or for all keys, a synchronous
 * clear, and a one-shot fetch by ids.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface EcuMessageSource {
    Flowable<List<EcuMessage>> watchCommands(String keyId);

    Flowable<List<EcuMessage>> watchAllCommands();

    void clearCommands();

    Single<List<EcuMessage>> fetchCommands(List<String> ids);
}
