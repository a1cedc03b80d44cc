/*
 * Factory for the three transfer operations the queue runs. A notification operation is built from
 * a segmentation response and its notification. Read and write operations are built from a request
 * plus a separately supplied request id.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

/** Makes the transfer operations that the transfer service queues. */
public interface OperationsProvider {
    NotificationTransferOperation provideNotificationTransferOperation(SegResponse segResponse, Notification notification);

    ReadTransferOperation provideReadTransferOperation(Request request, int requestId);

    WriteTransferOperation provideWriteTransferOperation(Request request, int requestId);
}
