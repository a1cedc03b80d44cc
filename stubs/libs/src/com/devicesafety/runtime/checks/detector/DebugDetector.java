// Stand-in for the device-safety checks (no artifact): a debuggable app or an attached debugger.
package com.devicesafety.runtime.checks.detector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.devicesafety.runtime.checks.result.DebugCheckResult;

public final class DebugDetector {
    public static int seed;
    public static int round;

    public static DebugCheckResult check(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return new DebugCheckResult(debuggable ? 1 : 0);
    }

    /** Nonzero when a debugger is attached; with waitingToo, also when one is awaited. */
    public static int detectDebugger(int waitingToo) {
        if (Debug.isDebuggerConnected()) return 1;
        return waitingToo != 0 && Debug.waitingForDebugger() ? 2 : 0;
    }
}
