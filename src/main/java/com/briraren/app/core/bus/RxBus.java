package com.briraren.app.core.bus;

import io.reactivex.subjects.PublishSubject;

public class RxBus {
    /**
     * A PublishSubject replays nothing, so subscribers receive only events posted after they
     * subscribe.
     */
    public final PublishSubject<Object> subject = new PublishSubject();
}
