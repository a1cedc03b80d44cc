// Stand-in for the old CameraX YuvToJpegProcessor, gone from the served 1.5.3: the lock and the close completer it holds.
package androidx.camera.core.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class YuvToJpegProcessor {
    public final Object b = new Object();
    public CallbackToFutureAdapter.Completer<Object> i;
}
