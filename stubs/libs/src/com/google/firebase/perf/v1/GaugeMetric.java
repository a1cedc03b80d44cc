// Stand-in for the unserved Firebase Performance SDK.
package com.google.firebase.perf.v1;

public class GaugeMetric {
    public String sessionId;
}
