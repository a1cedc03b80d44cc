package platform.helpers;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelpers {
  /** Sets spatialization behavior on a builder. */
  public static void applySpatializationBehavior(
      AudioAttributes.Builder builder, int behavior) {
    // API 32. The value is handed to the builder with no range check here.
    builder.setSpatializationBehavior(behavior);
  }
}
