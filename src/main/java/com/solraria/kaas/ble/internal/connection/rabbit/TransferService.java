/*
 * Declares the Rabbit transfer operations as reactive streams. send answers one Request with a
 * single Response, while the two methods taking a Notification return Flowables that can emit many
 * Responses.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface TransferService {

    Single<Response> send(@NonNull Request request);
    Flowable<Response> observeAndReadResource(@NonNull Notification request);
    Flowable<Response> observeResource(@NonNull Notification enablingRequest);

}
