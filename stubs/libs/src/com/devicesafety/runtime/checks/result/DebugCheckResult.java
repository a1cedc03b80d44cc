// Stand-in for the device-safety checks (no artifact): the outcome of a debug check, 0 when clean.
package com.devicesafety.runtime.checks.result;

public final class DebugCheckResult {
    public final int status;

    public DebugCheckResult(int status) {
        this.status = status;
    }
}
