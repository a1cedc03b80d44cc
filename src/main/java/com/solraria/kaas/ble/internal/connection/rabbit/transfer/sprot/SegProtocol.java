package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;

import io.reactivex.Observable;

import org.reactivestreams.Subscriber;

/** The segmentation protocol over the device's file transfer service: requests, and payloads sent and received in segments. */
public interface SegProtocol {
    Observable<SegResponse> availableResourceForReading();

    Observable<SegResponse> initiateRequest(@NonNull SegRequest request);

    Observable<SegFile> receivePayload(@NonNull SegResponse segResponse, Subscriber<ProgressEvent> progressSubscriber,
                                       boolean read, long textTimeout);

    Observable<Boolean> acknowledgeNotification(SegResponse notifyResponseAck);

    Observable<SegResponse> sendPayload(SegFile segFile, Subscriber<ProgressEvent> progressSubscriber);
}
