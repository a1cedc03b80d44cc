// Stand-in for the unserved Firebase Performance SDK: keeps the current session.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    private PerfSession current = new PerfSession();

    public static void a(SessionManager manager, Context context, PerfSession session) {
        manager.current = session;
    }
}
