// Stand-in for the device-safety checks (no artifact): nonzero when an su binary or a test-keys build is found.
package com.devicesafety.runtime.checks.detector;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"};

    public static int detect(Context context) {
        int found = 0;
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) found |= 1;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) found |= 2;
        }
        return found;
    }
}
