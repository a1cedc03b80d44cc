package com.solraria.kaas.core.repository.data.datastore;

import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/** Where ECU messages are read from: the server, keeping a local copy. */
public interface EcuMessageSource {

    Flowable<List<EcuMessageEntity>> getEcuMessagesByDeviceId(String deviceId);

    Flowable<List<EcuMessageEntity>> getEcuMessages();

    Single<List<EcuMessageEntity>> getEcuMessagesByDeviceIds(List<String> deviceIds);
}
