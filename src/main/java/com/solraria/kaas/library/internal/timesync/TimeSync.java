/*
 * Sets out how a device's real-time clock is synced over a transfer service. It offers a one-shot
 * sync that returns its result, a background sync started from status notifications, and
 * cancellation of that background work.
 */
package com.solraria.kaas.library.internal.timesync;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.Single;

import java.net.URI;

public interface TimeSync {

    URI STATUS_URI = URI.create("time/st");

    URI SEED_URI = URI.create("time/seed");

    URI SET_URI = URI.create("se/set");

    Single<SyncResult> syncTime(@NonNull TransferService service, @NonNull VirtualKeyPrivate key);

    void startSync(@NonNull TransferService service, @NonNull VirtualKeyPrivate key);

    void dispose();
}
