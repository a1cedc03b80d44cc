/*
 * Runnable that replays a lost-buffer capture event on a CaptureCallbackExecutorWrapper's wrapped
 * callback. The constructor keeps the session, request, surface and frame number, and run later
 * hands them on unchanged to ApiCompat.Api24Impl.onCaptureBufferLost.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class b implements Runnable {
  public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper a;

  public final CameraCaptureSession b;

  public final CaptureRequest c;

  public final Surface d;

  public final long e;

  public b(
      CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper,
      CameraCaptureSession session,
      CaptureRequest request,
      Surface surface,
      long frameNumber) {
    this.a = wrapper;
    this.b = session;
    this.c = request;
    this.d = surface;
    this.e = frameNumber;
  }

  @Override
  public final void run() {
    CameraCaptureSession session = this.b;
    CaptureRequest request = this.c;
    Surface surface = this.d;
    long frameNumber = this.e;
    // Goes through the API 24 helper instead of calling the callback directly, passing the values
    // exactly as they were at construction.
    ApiCompat.Api24Impl.onCaptureBufferLost(
        a.mWrappedCallback, session, request, surface, frameNumber);
  }
}
