/*
 * Builds the client-scoped graph that yields the KaasBleClient. Its module turns the Android
 * Context into an RxBleClient and makes two separate single-thread executors, one for the
 * connection queue and one for Bluetooth interaction; the second is wrapped as an RxJava
 * Scheduler.
 */
package com.solraria.kaas.ble;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Dagger graph of the SDK's Bluetooth client. */
@ClientScope
public interface ClientComponent {
    KaasBleClient kaasBleClient();

    /** The Android Bluetooth client and the threads that the client's connections use. */
    final class ClientModule {
        private final Context context;

        public ClientModule(Context context) {
            this.context = context;
        }

        RxBleClient provideRxBleClient() {
            return RxBleClient.create(context);
        }

        static ExecutorService provideConnectionQueueExecutorService() {
            return Executors.newSingleThreadExecutor();
        }

        static ExecutorService provideBluetoothInteractionExecutorService() {
            return Executors.newSingleThreadExecutor();
        }

        /**
         * Schedulers.from runs all scheduled work on the given executor. With a single-thread
         * executor, every Bluetooth interaction then runs on one thread in submission order.
         */
        static Scheduler provideBluetoothInteractionScheduler(ExecutorService service) {
            return Schedulers.from(service);
        }
    }
}
