/*
 * Sends stored ECU messages for a virtual key to the device over a TransferService.
 * sendEcuMessages reads the first list the repository emits and, when it is non-empty, asks the
 * device for an id at se/msg_id. It then keeps only messages with a higher serial number, sorts
 * them ascending and posts each to se/set, one after another. The collected replies become an
 * EcuMessagesResult built from whether every post answered NO_ERROR. messageId carries the id
 * between these steps and is kept across calls. observeMessages exposes the same repository stream
 * without sending anything.
 */
package com.solraria.kaas.library.internal.ecu;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class EcuMessageSender {

    /**
     * Resource that each decoded message body is posted to.
     */
    private static final URI SET_URI = URI.create("se/set");

    /**
     * Resource read to obtain the id that filterNewMessages compares serial numbers against.
     */
    private static final URI MSG_ID_URI = URI.create("se/msg_id");

    private final EcuMessageRepository repository;

    private final Scheduler scheduler;

    // Message id reported by the device; only messages with a higher serial number are sent
    private long messageId = 0L;

    @Inject
    public EcuMessageSender(EcuMessageRepository ecuMsgRepository) {
        repository = ecuMsgRepository;
        // Used only by observeMessages; sendEcuMessages names Schedulers.io() directly.
        scheduler = Schedulers.io();
    }

    public static int compareEcuMessages(EcuMessagePrivate e1, EcuMessagePrivate e2) {
        return compareSerialNumbers(e1, e2);
    }

    /**
     * An empty list skips the device query and passes through unchanged, leaving messageId at its
     * previous value.
     */
    private SingleSource sendPending(TransferService ts, List ecuMessages) throws Exception {
        if (!ecuMessages.isEmpty()) {
            //Do a get here
            Request request = new Request.Builder(MSG_ID_URI).get().build();
            // The reply only updates messageId; the same list instance flows on.
            return ts.send(request).map(response -> onSendResponse(this, ecuMessages, response));
        }
        return Single.just(ecuMessages);
    }

    public static List onSendResponse(EcuMessageSender sender, List ecuMessages, Response response)
    {
        try {
            return sender.handleResponse(ecuMessages, response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static ObservableSource sendAndSubscribe(TransferService ts, Request request)
    {
        try {
            return sendRequest(ts, request);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Request buildSendRequest(EcuMessagePrivate ecuMessage)
    {
        try {
            return buildRequest(ecuMessage);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void logRetrieved(List ecuMessages)
    {
        try {
            logRetrievedCount(ecuMessages);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static EcuMessagesResult sendMessages(EcuMessageSender sender, List ecuMessages)
    {
        try {
            return sender.prepareMessages(ecuMessages);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static List sortMessages(List ecuMessages)
    {
        try {
            return sortBySerialNumber(ecuMessages);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static SingleSource sendPendingMessages(EcuMessageSender sender, TransferService ts, List ecuMessages)
    {
        try {
            return sender.sendPending(ts, ecuMessages);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Iterable toIterable(List list)
    {
        try {
            return asIterable(list);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static List filterMessages(EcuMessageSender sender, List ecuMessages)
    {
        try {
            return sender.filterNewMessages(ecuMessages);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private List handleResponse(List ecuMessages, Response response) throws Exception {
        // After a failed reply messageId keeps its old value, which starts at 0, so without any
        // successful reply every stored message with a positive serial number is sent.
        if (response.getErrorCode().isSuccessful()) {
            // The reply's content bytes are converted by Utils.uint32 into the new id.
            messageId = Utils.uint32(response.getContent());
        }
        Plop.d("Message id is %d", Long.valueOf(messageId));
        return ecuMessages;
    }

    private static ObservableSource sendRequest(TransferService transferService, Request request) throws Exception {
        // The Single becomes an Observable so that concatMap can chain the sends.
        return transferService.send(request).toObservable();
    }

    private static void logRetrievedCount(List ecuMessages) throws Exception {
        Plop.d("KaaS SDK retrieved %d ecu messages from internal database.", Integer.valueOf(ecuMessages.size()));
    }

    private static Request buildRequest(EcuMessagePrivate ecuMessage) throws Exception {
        Plop.v("Sending ecu message: (%d)", Long.valueOf(ecuMessage.getSerialNumber()));
        // Flag 0 is Base64.DEFAULT; the stored text is decoded back into the raw bytes sent as the
        // body.
        byte[] content = Base64.decode(ecuMessage.getEncodedMessage(), 0);
        // Posts with an 8-second timeout, longer than the 5 seconds EcuCommandForwarder allows for
        // its queries.
        return new Request.Builder(SET_URI)
                .post(content)
                .timeout(8000, TimeUnit.MILLISECONDS)
                .build();
    }

    private static int compareSerialNumbers(EcuMessagePrivate e1, EcuMessagePrivate e2) {
        // Long.compare avoids the overflow that subtracting two serial numbers could cause.
        return Long.compare(e1.getSerialNumber(), e2.getSerialNumber());
    }

    private List filterNewMessages(List source) throws Exception {
        List messages = new ArrayList();
        for (Object message : source) {
            // Strictly greater: with messageId 41 and serials 45, 40, 43, 41 the result is 45, 43,
            // and the message equal to the id is skipped.
            if (((EcuMessagePrivate) message).getSerialNumber() > messageId) {
                messages.add(message);
            }
        }
        Plop.v("KaaS SDK will send %d to the device", Integer.valueOf(messages.size()));
        return messages;
    }

    private static List sortBySerialNumber(List ecuMessages) throws Exception {
        // Sorts in place, but the list is the new one built by filterNewMessages, so the
        // repository's list is not reordered; 45, 43 becomes 43, 45, so older messages are posted
        // first.
        Collections.sort(ecuMessages, (e1, e2) -> compareEcuMessages((EcuMessagePrivate) e1, (EcuMessagePrivate) e2));
        return ecuMessages;
    }

    private static Iterable asIterable(List list) throws Exception {
        // Lets flattenAsObservable emit the list's elements one by one.
        return list;
    }

    private EcuMessagesResult prepareMessages(List ecuMessages) throws Exception {
        return new EcuMessagesResult(allSuccessful(ecuMessages));
    }

    public final Flowable<List<EcuMessagePrivate>> observeMessages(@NonNull VirtualKeyPrivate virtualKey) {
        Plop.d("Observing ecu messages from Keycore started...");
        Flowable ecuMessages = repository.getEcuMessages(virtualKey.getSharedDeviceId());
        // Each emission is a full list for the key's shared device id; lists arriving while the
        // subscriber has no outstanding demand are dropped instead of queued.
        return ecuMessages.onBackpressureDrop().subscribeOn(scheduler);
    }

    public final Single<EcuMessagesResult> sendEcuMessages(@NonNull TransferService ts, @NonNull VirtualKeyPrivate virtualKey) {
        Flowable ecuMessages = repository.getEcuMessages(virtualKey.getSharedDeviceId());
        // firstOrError takes a single snapshot and ignores later emissions; if the repository
        // completes without emitting, the Single fails with NoSuchElementException.
        Single observed = ecuMessages.doOnNext(list -> logRetrieved((List) list)).firstOrError()
                .flatMap(list -> sendPendingMessages(this, ts, (List) list))
                .map(list -> filterMessages(this, (List) list))
                .map(list -> sortMessages((List) list))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        // The steps up to sorting run on the threads the repository and transfer service emit on,
        // starting on io; request building and sending continue on computation.
        return observed.flattenAsObservable(list -> toIterable((List) list))
                .map(message -> buildSendRequest((EcuMessagePrivate) message))
                .concatMap(request -> sendAndSubscribe(ts, (Request) request)).toList()
                .map(responses -> sendMessages(this, (List) responses));
    }

    private static boolean allSuccessful(List<Response> responses) {
        // An empty batch counts as success.
        if (responses.isEmpty()) {
            return true;
        }
        boolean successful = true;
        for (Response response : responses) {
            // Each reply must be exactly NO_ERROR; a single other code makes the result false.
            successful = successful && (response.getErrorCode() == SegProtocolError.NO_ERROR);
        }
        return successful;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
