// Stand-in for the old CameraX camera2 workaround, gone from the served 1.5.3: holds the completer of the repeating-request start.
package androidx.camera.camera2.internal.compat.workaround;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class WaitForRepeatingRequestStart {
    public CallbackToFutureAdapter.Completer<Object> d;
}
