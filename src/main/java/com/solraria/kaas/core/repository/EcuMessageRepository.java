package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/** The ECU messages that the backend holds for the user's KaaS devices. */
public interface EcuMessageRepository extends Parcelable {
    void evictAll();

    Flowable<List<EcuMessagePrivate>> getEcuMessages(String deviceId);

    Flowable<List<EcuMessagePrivate>> getEcuMessages();

    Single<List<EcuMessagePrivate>> getEcuMessages(List<String> deviceIds);
}
