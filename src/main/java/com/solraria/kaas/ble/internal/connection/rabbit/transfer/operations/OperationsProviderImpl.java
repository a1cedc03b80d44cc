/*
 * Creates transfer operations that all share the one injected SegProtocol. Each provide call
 * returns a new operation, so an operation's request, response and id stay with that object while
 * the protocol is common to all of them.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import javax.inject.Inject;

public class OperationsProviderImpl implements OperationsProvider {

    private final SegProtocol segProtocol;

    @Inject
    public OperationsProviderImpl(SegProtocol segProtocol) {
        this.segProtocol = segProtocol;
    }

    @Override
    public NotificationTransferOperation provideNotificationTransferOperation(SegResponse segResponse, Notification notification) {
        return new NotificationTransferOperation(segProtocol, segResponse, notification);
    }

    /**
     * The constructor order differs from the notification case: the request comes first and the
     * protocol second.
     */
    @Override
    public ReadTransferOperation provideReadTransferOperation(Request request, int requestId) {
        return new ReadTransferOperation(request, segProtocol, requestId);
    }

    @Override
    public WriteTransferOperation provideWriteTransferOperation(Request request, int requestId) {
        return new WriteTransferOperation(request, segProtocol, requestId);
    }
}
