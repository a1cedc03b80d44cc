/*
 * Builds one player component on each get() from a stored Context, and the type chooses which:
 * renderers, media sources with default extractors, adaptive track selection or bandwidth
 * metering.
 */
package player;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.common.base.Supplier;

public final class PlayerComponentSupplier implements Supplier {
    public final int type;
    public final Context context;

    public PlayerComponentSupplier(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        // Types 0 to 2 build a new object on every call, so two get() calls return two distinct
        // factories or selectors; type 3 or any other value, negatives included, falls to the
        // default.
        switch (this.type) {
            case 0:
                return new DefaultRenderersFactory(this.context);
            case 1:
                return new DefaultMediaSourceFactory(this.context, new DefaultExtractorsFactory());
            case 2:
                return new DefaultTrackSelector(this.context, new AdaptiveTrackSelection.Factory());
            default:
                // Every caller asking for a type other than 0 to 2 gets the one shared instance,
                // built from the first caller's context.
                return DefaultBandwidthMeter.getSingletonInstance(this.context);
        }
    }
}
