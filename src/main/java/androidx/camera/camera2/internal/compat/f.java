/*
 * Runnable that forwards one session state event to a StateCallbackExecutorWrapper's wrapped
 * callback. The event kind is an integer code fixed at construction, and run switches on it to
 * call exactly one callback method with the stored session.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class f implements Runnable {
  public final int a;

  public final CameraCaptureSessionCompat.StateCallbackExecutorWrapper b;

  public final CameraCaptureSession c;

  public f(
      CameraCaptureSessionCompat.StateCallbackExecutorWrapper wrapper,
      CameraCaptureSession session,
      int eventType) {
    this.a = eventType;
    this.b = wrapper;
    this.c = session;
  }

  @Override
  public final void run() {
    int eventType = this.a;
    CameraCaptureSession session = this.c;
    CameraCaptureSessionCompat.StateCallbackExecutorWrapper wrapper =
        this.b;
    // Codes 0 to 4 map to configured, closed, queue empty, active and configure failed; any other
    // value, such as 5 or -1, falls to onReady.
    switch (eventType) {
      case 0:
        wrapper.mWrappedCallback.onConfigured(session);
        return;
      case 1:
        wrapper.mWrappedCallback.onClosed(session);
        return;
      case 2:
        // Queue-empty is routed through the API 26 helper instead of a direct call.
        ApiCompat.Api26Impl.onCaptureQueueEmpty(wrapper.mWrappedCallback, session);
        return;
      case 3:
        wrapper.mWrappedCallback.onActive(session);
        return;
      case 4:
        wrapper.mWrappedCallback.onConfigureFailed(session);
        return;
      default:
        wrapper.mWrappedCallback.onReady(session);
        return;
    }
  }
}
