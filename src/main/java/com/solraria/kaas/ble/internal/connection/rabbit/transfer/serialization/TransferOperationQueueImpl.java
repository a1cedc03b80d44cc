/*
 * Serializes transfer operations. queue returns an Observable whose subscription adds a FIFO
 * entry, and one endless loop on the executor takes entries in order. For each entry the loop
 * subscribes the operation on the callback scheduler and forwards its results to the waiting
 * emitter. It then blocks on a semaphore until the operation calls release, so this queue runs one
 * operation at a time.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.QueueOperation;
import com.solraria.kaas.ble.utils.LoggerUtils;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

/**
 * One worker (on the executor) takes the queued operations in order and runs each on the callback
 * scheduler; the next one starts when the running one releases the queue. A subscriber that goes
 * away before its operation started removes it from the queue.
 */
public class TransferOperationQueueImpl implements TransferOperationQueue {
    private final OperationFifoBlockingQueue queue = new OperationFifoBlockingQueue();

    @Inject
    public TransferOperationQueueImpl(ExecutorService executorService, final Scheduler callbackScheduler) {
        // One worker loop serves the queue for its whole lifetime and occupies an executor thread
        // while it runs.
        executorService.submit(() -> {
            while (true) {
                try {
                    // take blocks until an entry is available.
                    FIFORunnableEntry<?> entry = queue.take();
                    run(entry, callbackScheduler);
                } catch (InterruptedException e) {
                    Plop.w(e, "Transfer queue stopped");
                    // An interrupt during take or during the semaphore wait ends the worker, and
                    // entries still queued are not run by it afterwards.
                    return;
                }
            }
        });
    }

    private static <T> void run(FIFORunnableEntry<T> entry, Scheduler scheduler) throws InterruptedException {
        // If the subscriber disposed after its entry was taken, its cancellable can no longer
        // remove the entry, so the entry is skipped here instead.
        if (entry.operationResultObserver.isDisposed()) {
            LoggerUtils.logOperationSkippedBecauseDisposedWhenAboutToRun(entry.operation);
            return;
        }
        LoggerUtils.logOperationStarted(entry.operation);
        final long startedAt = System.currentTimeMillis();
        // The semaphore starts with zero permits, so acquire below waits until the operation's
        // release adds one.
        final Semaphore semaphore = new Semaphore(0);
        // semaphore::release serves as the operation's QueueReleaseInterface. subscribeOn and
        // unsubscribeOn move both the start and the disposal of the operation onto the callback
        // scheduler, off this worker thread.
        Disposable disposable = entry.operation.run(semaphore::release)
                .unsubscribeOn(scheduler)
                .subscribeOn(scheduler)
                .subscribe(entry.operationResultObserver::onNext,
                        entry.operationResultObserver::tryOnError,
                        entry.operationResultObserver::onComplete);
        // From here on, disposing the subscriber's emitter also disposes the running operation's
        // subscription.
        entry.operationResultObserver.setDisposable(disposable);
        LoggerUtils.logOperationRunning(entry.operation);
        // The worker blocks here until the operation releases. An operation that never releases
        // holds back every later entry.
        semaphore.acquire();
        LoggerUtils.logOperationFinished(entry.operation, startedAt, System.currentTimeMillis());
    }

    /**
     * synchronized covers only building the Observable. The entry is created and added on each
     * subscription, so subscribing twice queues the operation twice.
     */
    @Override
    public synchronized <T> Observable<T> queue(final QueueOperation<T> operation) {
        return Observable.create(emitter -> {
            final FIFORunnableEntry<T> entry = new FIFORunnableEntry<>(operation, emitter);
            // A subscriber that disposes while its entry still waits removes it from the queue.
            // remove returns false once the worker has already taken the entry.
            emitter.setCancellable(() -> {
                if (queue.remove(entry)) {
                    LoggerUtils.logOperationRemoved(operation);
                }
            });
            LoggerUtils.logOperationQueued(operation);
            // The entry is added only after the cancellable is set, so a dispose immediately after
            // add can still find and remove it.
            queue.add(entry);
        });
    }
}
