// Stand-in for the device-safety checks (no artifact): nonzero when the build properties are an emulator's.
package com.devicesafety.runtime.checks.detector;

import android.os.Build;

public final class EmulatorDetector {
    public static int detect() {
        int found = 0;
        if (startsWith(Build.FINGERPRINT, "generic") || startsWith(Build.FINGERPRINT, "unknown")) found |= 1;
        if (contains(Build.MODEL, "google_sdk") || contains(Build.MODEL, "Emulator") || contains(Build.MODEL, "Android SDK built for x86")) found |= 2;
        if (contains(Build.HARDWARE, "goldfish") || contains(Build.HARDWARE, "ranchu")) found |= 4;
        if (startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic")) found |= 8;
        return found;
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}
