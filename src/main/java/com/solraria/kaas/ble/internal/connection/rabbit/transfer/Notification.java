/*
 * Describes a subscription to an incoming resource: the resource name, an optional progress
 * subscriber and a timeout in milliseconds, assembled through Builder. Equality and hashing use
 * only the resource. Two notifications for the same resource therefore compare equal even when
 * their subscribers or timeouts differ.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import androidx.annotation.NonNull;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public class Notification {
    private final Subscriber<ProgressEvent> progressEventSubscriber;
    private final String resource;
    private final long timeout;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Notification that = (Notification) o;
        return Objects.equals(resource, that.resource);
    }

    public Subscriber<ProgressEvent> getProgressEventSubscriber() {
        return progressEventSubscriber;
    }

    public String getResource() {
        return resource;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(resource);
    }

    private Notification(String resource,
                         Subscriber<ProgressEvent> progressEventSubscriber,
                         long timeout) {
        this.resource = resource;
        this.progressEventSubscriber = progressEventSubscriber;
        this.timeout = timeout;
    }

    public static class Builder {
        private Subscriber<ProgressEvent> progressEventSubscriber;
        private final String resource;
        /**
         * The 2000 ms default applies when timeout() is never called, and progressEventSubscriber
         * stays null unless it is set.
         */
        private long timeout = 2 * 1000L;

        /**
         * The resource is fixed at construction and no builder method can change it afterwards.
         */
        public Builder(@NonNull String resource) {
            this.resource = resource;
        }

        public Notification build() {
            return new Notification(resource, progressEventSubscriber, timeout);
        }

        public Builder progressEventSubscriber(Subscriber<ProgressEvent> progressEventSubscriber) {
            this.progressEventSubscriber = progressEventSubscriber;
            return this;
        }

        /**
         * Converts the amount to milliseconds, e.g. timeout(5, TimeUnit.SECONDS) stores 5000, and
         * a later call replaces an earlier one.
         */
        public Builder timeout(long amount, TimeUnit unit) {
            timeout = unit.toMillis(amount);
            return this;
        }
    }
}
