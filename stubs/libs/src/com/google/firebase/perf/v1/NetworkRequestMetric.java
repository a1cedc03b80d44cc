// Stand-in for the unserved Firebase Performance SDK.
package com.google.firebase.perf.v1;

public class NetworkRequestMetric {
    public String url;
    public int responseCode;
}
