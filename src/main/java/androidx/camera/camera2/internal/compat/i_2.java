/*
 * Runnable that tells the wrapper's wrapped availability callback that camera access priorities
 * changed, through the API 29 helper.
 */
package androidx.camera.camera2.internal.compat;

public final class i_2 implements Runnable {
  public final CameraManagerCompat.AvailabilityCallbackExecutorWrapper a;

  public i_2(
      CameraManagerCompat.AvailabilityCallbackExecutorWrapper wrapper) {
    this.a = wrapper;
  }

  @Override
  public final void run() {
    ApiCompat.Api29Impl.onCameraAccessPrioritiesChanged(a.mWrappedCallback);
  }
}
