package com.solraria.kaas.library;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the SDK's session worker threads; also writes integers as the fixed-width big-endian fields of signed messages. */
public class KaasSessionFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "kaas-session-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }

    /** The low {@code length} bytes of {@code value}, most significant first. */
    public static byte[] toBytes(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }
}
