/*
 * Gathers static wrappers around platform types: creating MediaMetadataRetriever.BitmapParams,
 * creating a PrecomputedText.Params.Builder for a given TextPaint, and calling
 * ShortcutInfo.getDisabledReason.
 */
package platform.compat;

import android.content.pm.ShortcutInfo;
import android.media.MediaMetadataRetriever;
import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * The class is abstract and has only static members, so it is used through the class name and
 * cannot be instantiated directly.
 */
public abstract class PlatformCompat {
    public static MediaMetadataRetriever.BitmapParams newBitmapParams() {
        return new MediaMetadataRetriever.BitmapParams();
    }

    public static PrecomputedText.Params.Builder newTextParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void readDisabledReason(ShortcutInfo info) {
        info.getDisabledReason();
    }
}
