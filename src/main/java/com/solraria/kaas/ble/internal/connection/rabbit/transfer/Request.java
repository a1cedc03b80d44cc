/*
 * Immutable description of an outgoing transfer: method, target URI, optional body, timeout in
 * milliseconds and an optional progress subscriber, assembled through Builder. toString prints
 * every content byte, so large bodies produce long strings.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public class Request {
    private final byte[] content;
    private final Method method;
    private final Subscriber<ProgressEvent> progressEventSubscriber;
    private final long timeout;
    private final URI uri;

    public byte[] getContent() {
        return content;
    }

    public Method getMethod() {
        return method;
    }

    public Subscriber<ProgressEvent> getProgressEventSubscriber() {
        return progressEventSubscriber;
    }

    public long getTimeout() {
        return timeout;
    }

    public URI getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "Request{" +
                "method=" + method +
                ", uri=" + uri +
                ", content=" + Arrays.toString(content) +
                ", timeout=" + timeout +
                '}';
    }

    private Request(Method method, URI uri, byte[] content, long timeout, Subscriber<ProgressEvent> progressEventSubscriber) {
        this.method = method;
        this.uri = uri;
        this.content = content;
        this.timeout = timeout;
        this.progressEventSubscriber = progressEventSubscriber;
    }

    public static class Builder {
        private final URI uri;
        private byte[] content;
        private Method method;
        private Subscriber<ProgressEvent> progressEventSubscriber;
        /**
         * The timeout defaults to 2000 ms. The method stays null until get() or post() is called,
         * and whichever of those is called last wins.
         */
        private long timeout = 2 * 1000L;

        public Builder(URI uri) {
            this.uri = uri;
        }

        public Request build() {
            return new Request(method, uri, content, timeout, progressEventSubscriber);
        }

        /**
         * Clears any body set by an earlier post(), so a GET request never carries content.
         */
        public Builder get() {
            method = Method.GET;
            content = null;
            return this;
        }

        /**
         * The array is stored by reference, not copied, so later changes to it show up in the
         * built request.
         */
        public Builder post(byte[] content) {
            method = Method.POST;
            this.content = content;
            return this;
        }

        public Builder progressEventSubscriber(Subscriber<ProgressEvent> progressEventSubscriber) {
            this.progressEventSubscriber = progressEventSubscriber;
            return this;
        }

        /**
         * Takes an int amount and converts it to milliseconds, e.g. timeout(3, TimeUnit.SECONDS)
         * stores 3000.
         */
        public Builder timeout(int amount, TimeUnit unit) {
            timeout = unit.toMillis(amount);
            return this;
        }
    }
}
