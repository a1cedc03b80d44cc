/*
 * Listener that reacts to network type changes by updating a DefaultBandwidthMeter while holding
 * the meter's own lock, so the checks and writes happen as one step. When a change is accepted, it
 * stores the new type. For types other than 0, 1 and 8 it also reports through meter.d, then
 * zeroes the counters and resets the SlidingPercentile state.
 */
package media.bandwidth;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.SystemClock;
import com.google.common.collect.ImmutableList;

public final class BandwidthMeterListener implements NetworkTypeObserver.Listener {
  public final DefaultBandwidthMeter bandwidthMeter;

  public BandwidthMeterListener(DefaultBandwidthMeter bandwidthMeter) {
    this.bandwidthMeter = bandwidthMeter;
  }

  @Override
  public final void onNetworkTypeChanged(int networkType) {
    DefaultBandwidthMeter meter = bandwidthMeter;
    ImmutableList list = DefaultBandwidthMeter.n;
    synchronized (meter) {
      int currentType = meter.i;
      // Proceeds only when the stored type i is 0 or e is true, and the new type differs. For
      // example, stored 0 and new 2 pass, while stored 2 and new 2 do not.
      if ((currentType == 0 || meter.e) && currentType != networkType) {
        meter.i = networkType;
        // The type is stored even for 0, 1 and 8, but those skip the report and reset.
        if (networkType != 1 && networkType != 0 && networkType != 8) {
          meter.l = meter.c(networkType);
          ((SystemClock) meter.d).getClass();
          long elapsedRealtime = android.os.SystemClock.elapsedRealtime();
          // The interval is measured from g only when f is positive, and is 0 otherwise. For
          // example, elapsedRealtime 5000 and g 3000 give 2000.
          int sessionElapsed =
              meter.f > 0 ? (int) (elapsedRealtime - meter.g) : 0;
          meter.d(meter.h, meter.l, sessionElapsed);
          // The restart values are written only after meter.d has consumed the old h and the
          // interval.
          meter.g = elapsedRealtime;
          meter.h = 0L;
          meter.k = 0L;
          meter.j = 0L;
          SlidingPercentile percentile = meter.c;
          percentile.b.clear();
          percentile.d = -1;
          percentile.e = 0;
          percentile.f = 0;
        }
      }
    }
  }
}
