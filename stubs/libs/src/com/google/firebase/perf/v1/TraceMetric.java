// Stand-in for the unserved Firebase Performance SDK.
package com.google.firebase.perf.v1;

public class TraceMetric {
    public String name;
    public long durationUs;

    public static class Builder {
        private final TraceMetric metric = new TraceMetric();

        public TraceMetric g() {
            return metric;
        }
    }
}
