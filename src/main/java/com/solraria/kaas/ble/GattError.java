package com.solraria.kaas.ble;

import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * Retry handling for GATT errors reported by the BLE stack.
 */
public interface GattError {

    /**
     * GATT status codes handled by the retry function.
     */
    int GATT_ERROR_RESOURCE_BUSY = 17;
    int GATT_ERROR_DB_FULL = 131;
    int GATT_ERROR_UNLIKELY = 14;

    /**
     * Delay in seconds before retrying an operation.
     */
    int DELAY_BETWEEN_RETRY = 2;
    /**
     * Delay in seconds before retrying an operation while the device boots.
     */
    int DELAY_BETWEEN_RETRY_BOOT = 10;
    /**
     * Maximum number of attempts before the operation is marked as failed.
     */
    int NUMBER_OF_RETRY = 2;

    /**
     * Create a Retry Function with appropriate parameters.
     * <p>
     * - If GATT Error is resource-busy, retry after the retry delay.
     * <p>
     * - If GATT Error is database-full, the device is sleeping, retry after the boot delay.
     * <p>
     * - If GATT Error is unlikely, retry after the retry delay.
     * <p>
     * - Any other case, we just emit the throwable to end the operation and set it to a failed
     * state
     *
     * @return retry function
     */
    static Function createRetryFunction(int numberOfRetry, int retryDelayInSeconds,
                                        int bootingRetryDelayInSeconds) {
        return new Function<Flowable<Throwable>, Publisher<?>>() {
            private int retry = 1;

            @Override
            public Publisher<?> apply(Flowable<Throwable> attempts) throws Exception {
                // The counter is a field of this Function, so every subscription using it shares
                // the counter, and it is reset to 1 only when the limit is reached.
                return attempts.flatMap(throwable -> {

                    // Checked before the error type. With NUMBER_OF_RETRY = 2, the first failure
                    // moves retry from 1 to 2 and waits, and the second failure ends with the
                    // error: two attempts in all.
                    if (retry >= numberOfRetry) {
                        Plop.e("Error during write operation and reach maximum retry");
                        retry = 1;
                        return Flowable.error(throwable);
                    }

                    // Any other throwable ends the operation at once and leaves the counter
                    // unchanged.
                    if (throwable instanceof BleGattCharacteristicException) {

                        int status = ((BleGattCharacteristicException) throwable).getStatus();

                        if (status == GATT_ERROR_RESOURCE_BUSY) {
                            Plop.w("Device is slow, retry same operation in %d seconds",
                                    retryDelayInSeconds);
                            retry++;
                            return Flowable.just(throwable)
                                    .delay(retryDelayInSeconds, TimeUnit.SECONDS);
                        } else if (status == GATT_ERROR_DB_FULL) {
                            // Uses the longer boot delay, for example DELAY_BETWEEN_RETRY_BOOT =
                            // 10 seconds instead of 2.
                            Plop.w("Device was sleeping, retry same operation in %d seconds",
                                    bootingRetryDelayInSeconds);
                            retry++;
                            return Flowable.just(throwable)
                                    .delay(bootingRetryDelayInSeconds, TimeUnit.SECONDS);
                        } else if (status == GATT_ERROR_UNLIKELY) {
                            Plop.w("Device is busy with an other connection, retry same operation"
                                    + " in %d seconds", bootingRetryDelayInSeconds);
                            retry++;
                            return Flowable.just(throwable).delay(retryDelayInSeconds, TimeUnit.SECONDS);
                        } else {
                            // An unhandled status falls through to the error below and does not
                            // count as a retry.
                            Plop.e("Error during write operation and status (%d) is not handled",
                                    status);
                        }
                    }
                    return Flowable.error(throwable);
                });
            }
        };
    }

}
