// Stand-in for the unserved Firebase Performance SDK: keeps the metrics it is given in memory, sends none.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.ArrayList;
import java.util.List;

public class TransportManager {
    private static final TransportManager INSTANCE = new TransportManager();
    private final List<PerfMetric> logged = new ArrayList<>();

    public static TransportManager getInstance() {
        return INSTANCE;
    }

    /**
     * This runs on the caller's thread here, unlike Firebase, which hands logging to a background
     * executor.
     */
    public void log(TraceMetric trace, ApplicationProcessState state) {
        PerfMetric.Builder builder = PerfMetric.J();
        PerfMetric.F(builder.b, trace);
        e(builder, state);
    }

    public synchronized void e(PerfMetric.Builder builder, ApplicationProcessState state) {
        builder.b.state = state;
        logged.add(builder.b);
    }
}
