package platform.helpers;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.window.OnBackInvokedDispatcher;

import io.intercom.android.sdk.ui.preview.data.IntercomPreviewArgs;

import java.util.ArrayList;

// ============================================================================
// PackageManager API
// ============================================================================

public abstract class TextAndBundleHelpers {
  /** Returns ApplicationInfoFlags with GET_META_DATA. */
  public static PackageManager.ApplicationInfoFlags createApplicationInfoFlags() {
    // Typed flag objects only exist from API 33; older levels take a plain int.
    return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
  }

  // ============================================================================
  // LineBreakConfig & StaticLayout.Builder
  // ============================================================================

  /** Creates a LineBreakConfig builder. */
  public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
    return new LineBreakConfig.Builder();
  }

  // ============================================================================
  // BoringLayout API
  // ============================================================================

  /** Checks whether text is boring, using fallback line spacing. */
  public static BoringLayout.Metrics measureBoringLayout(
      CharSequence text, TextPaint paint, TextDirectionHeuristic heuristic) {
    // Returns null when the text cannot be laid out as a boring single line. A null metrics
    // argument makes the call allocate fresh metrics. Fallback line spacing is always on here.
    return BoringLayout.isBoring(text, paint, heuristic, true, (BoringLayout.Metrics) null);
  }

  /** Creates a BoringLayout with customizable options. */
  public static BoringLayout newBoringLayout(
      CharSequence text,
      TextPaint paint,
      int width,
      Layout.Alignment alignment,
      float spacingMult,
      float spacingAdd,
      BoringLayout.Metrics metrics,
      boolean padding,
      TextUtils.TruncateAt ellipsize,
      int ellipsizedWidth,
      boolean useFallbackLineSpacing) {
    // This overload with the fallback spacing flag needs API 33.
    return new BoringLayout(
        text,
        paint,
        width,
        alignment,
        spacingMult,
        spacingAdd,
        metrics,
        padding,
        ellipsize,
        ellipsizedWidth,
        useFallbackLineSpacing);
  }

  /** Gets IntercomPreviewArgs from bundle using the typed API. */
  public static Object getPreviewArgs(Bundle arguments) {
    // The typed lookup needs API 33. It returns null when the key is absent or the stored value is
    // not that class.
    return arguments.getParcelable(
        "INTERCOM_PREVIEW_ARGS", IntercomPreviewArgs.class);
  }

  /** Gets media result URIs from bundle using the typed API. */
  public static ArrayList getMediaResultUris(Bundle bundle) {
    // Also API 33. It returns null when the key is missing, so callers must handle null as well as
    // an empty list.
    return bundle.getParcelableArrayList(
        "MEDIA_RESULT_URIS", Uri.class);
  }

  /** Sets line break config on static layout builder. */
  public static void applyLineBreakConfig(
      StaticLayout.Builder builder, LineBreakConfig config) {
    builder.setLineBreakConfig(config);
  }

  /** Registers a back invoked callback with overlay priority. */
  public static void registerBackCallback(
      OnBackInvokedDispatcher dispatcher, android.window.OnBackInvokedCallback callback) {
    // 1000000 is the overlay priority. Callbacks at this level see back events before
    // default-priority ones, until they are unregistered.
    dispatcher.registerOnBackInvokedCallback(1000000, callback);
  }
}
