/*
 * RxJava consumer that casts each received object to Throwable and hands it to
 * TransferServiceImpl$1.logInterruptedError.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
        TransferServiceImpl$1.logInterruptedError((Throwable) obj);
    }

}
