// Stand-in for the unserved Firebase Performance SDK: the app-start trace.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public class AppStartTrace {
    public TransportManager transportManager = TransportManager.getInstance();
}
