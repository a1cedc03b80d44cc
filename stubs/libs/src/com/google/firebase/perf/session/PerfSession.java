// Stand-in for the unserved Firebase Performance SDK: a session id.
package com.google.firebase.perf.session;

import java.util.UUID;

public class PerfSession {
    public final String sessionId = UUID.randomUUID().toString();
}
