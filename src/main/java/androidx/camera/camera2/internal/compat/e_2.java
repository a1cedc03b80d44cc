/*
 * Runnable that delivers a capture-started event. It stores the session, request, timestamp and
 * frame number when built, and run forwards them to onCaptureStarted on the wrapper's wrapped
 * callback.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class e_2 implements Runnable {
  public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper a;

  public final CameraCaptureSession b;

  public final CaptureRequest c;

  public final long d;

  public final long e;

  public e_2(
      CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper,
      CameraCaptureSession session,
      CaptureRequest request,
      long timestamp,
      long frameNumber) {
    this.a = wrapper;
    this.b = session;
    this.c = request;
    this.d = timestamp;
    this.e = frameNumber;
  }

  @Override
  public final void run() {
    CameraCaptureSession session = this.b;
    CaptureRequest request = this.c;
    long timestamp = this.d;
    long frameNumber = this.e;

    // Order matters here: d goes in as the timestamp and e as the frame number, matching the
    // constructor's parameter order.
    a.mWrappedCallback.onCaptureStarted(
        session, request, timestamp, frameNumber);
  }
}
