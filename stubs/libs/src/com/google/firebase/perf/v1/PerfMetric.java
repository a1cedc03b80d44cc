// Stand-in for the unserved Firebase Performance SDK: one metric, serialised as a small text record.
package com.google.firebase.perf.v1;

import java.nio.charset.StandardCharsets;

/**
 * Writes its set fields as UTF-8 text, unlike the SDK's PerfMetric, a generated protobuf message
 * serialised in protobuf wire format.
 */
public class PerfMetric {
    public TraceMetric trace;
    public NetworkRequestMetric network;
    public GaugeMetric gauge;
    public ApplicationProcessState state;

    public static class Builder {
        public final PerfMetric b = new PerfMetric();

        public Builder i() {
            return this;
        }
    }

    public static Builder J() {
        return new Builder();
    }

    public static void F(PerfMetric metric, TraceMetric trace) {
        metric.trace = trace;
    }

    public static void G(PerfMetric metric, NetworkRequestMetric network) {
        metric.network = network;
    }

    public static void E(PerfMetric metric, GaugeMetric gauge) {
        metric.gauge = gauge;
    }

    public byte[] i() {
        StringBuilder sb = new StringBuilder();
        if (trace != null) sb.append("trace=").append(trace.name).append(':').append(trace.durationUs);
        if (network != null) sb.append("network=").append(network.url).append(':').append(network.responseCode);
        if (gauge != null) sb.append("gauge=").append(gauge.sessionId);
        if (state != null) sb.append(";state=").append(state.name());
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
