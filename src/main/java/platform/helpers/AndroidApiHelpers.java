package platform.helpers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public abstract class AndroidApiHelpers {
  /** Creates a JobWorkItem from an intent. */
  public static JobWorkItem newJobWorkItem(Intent intent) {
    // JobWorkItem and JobScheduler.enqueue both need API 26.
    return new JobWorkItem(intent);
  }

  /** Creates a bitmap with the given color space. */
  public static Bitmap createBitmap(
      int width,
      int height,
      Bitmap.Config config,
      boolean hasAlpha,
      ColorSpace colorSpace) {
    // Null display metrics means the bitmap's density is not derived from a display. The color
    // space must be an RGB one, and width and height must be positive.
    return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
  }

  /** Returns the binder of the job service engine. */
  public static IBinder getBinder(android.app.job.JobServiceEngine impl) {
    return impl.getBinder();
  }

  /** Enqueues a JobWorkItem. */
  public static void enqueueJob(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem workItem) {
    // Work items enqueued against the same JobInfo id are added to that job's queue.
    scheduler.enqueue(jobInfo, workItem);
  }

  // ============================================================================
  // Configuration / Resources
  // ============================================================================

  /** Sets the configuration color mode. */
  public static void setColorMode(Configuration config, int colorMode) {
    // Writes the passed Configuration in place; no copy is made.
    config.colorMode = colorMode;
  }
}
