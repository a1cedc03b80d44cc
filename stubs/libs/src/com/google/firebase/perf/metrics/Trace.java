// Stand-in for the unserved Firebase Performance SDK: a named trace, timed and kept by the local TransportManager.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

public class Trace {
    private final String name;
    private long startNanos = -1;
    private boolean stopped;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        if (startNanos < 0 || stopped) return;
        stopped = true;
        TraceMetric metric = new TraceMetric();
        metric.name = name;
        metric.durationUs = (System.nanoTime() - startNanos) / 1000;
        TransportManager.getInstance().log(metric, ApplicationProcessState.FOREGROUND);
    }
}
