package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Blocking ordered queue
 *
 */
@SuppressWarnings({"rawtypes"})
class OperationFifoBlockingQueue {

    /**
     * The blocking queue, which also maintains the field order for prioritising.
     */
    private final PriorityBlockingQueue<FIFORunnableEntry> queue;

    public OperationFifoBlockingQueue() {
        this.queue = new PriorityBlockingQueue<FIFORunnableEntry>();
    }

    /**
     * Add a new {@link FIFORunnableEntry} to the queue
     *
     * @param fifoRunnableEntry The object contining the queues entry data
     */
    public void add(FIFORunnableEntry fifoRunnableEntry) {
        queue.add(fifoRunnableEntry);
    }

    /**
     * Checks if this queue contains no elements
     *
     * @return True if this queue contains no elements, else otherwise
     */
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * Remove an entry, which is by refenrence in the queue
     *
     * @param fifoRunnableEntry The {@link FIFORunnableEntry} to remove
     * @return True if removed
     */
    public boolean remove(FIFORunnableEntry fifoRunnableEntry) {
        for (FIFORunnableEntry item : queue) {
            if (item == fifoRunnableEntry) {
                return queue.remove(item);
            }
        }
        return false;
    }


    /**
     * Retrieves and removes the head of this queue, waiting if necessary until an
     * element becomes available.
     *
     * @return the head of this queue
     * @throws InterruptedException if interrupted while waiting
     */
    public FIFORunnableEntry<?> take() throws InterruptedException {
        return queue.take();
    }

    /**
     * Retrieves and removes the head of this queue,
     *
     * @return the head of this queue
     */
    public FIFORunnableEntry<?> takeNow() {
        return queue.poll();
    }


}
