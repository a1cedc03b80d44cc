/*
 * Wraps one PublishSubject that every getter returns and both post methods feed, so a subscriber
 * sees only events sent after it subscribes.
 */
package com.briraren.app.core.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBus {
    public final PublishSubject<Object> subject = PublishSubject.create();

    public PublishSubject<Object> getBus() { return subject; }

    public PublishSubject<Object> getPublisher() { return subject; }

    public Observable<Object> getEvents() { return subject; }

    public void post(Object event) { subject.onNext(event); }

    public void sendEvent(Object event) { subject.onNext(event); }
}
