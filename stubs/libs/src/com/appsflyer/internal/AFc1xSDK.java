// Stand-in for an AppsFlyer internal missing from the served 6.13.0 (R8 names differ per version): a deferred SDK task.
package com.appsflyer.internal;

public class AFc1xSDK {
    private final Runnable work;

    public AFc1xSDK(Runnable work) {
        this.work = work;
    }

    void run() {
        work.run();
    }
}
