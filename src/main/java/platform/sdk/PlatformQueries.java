package platform.sdk;

import android.app.ActivityManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.ext.SdkExtensions;

import java.util.List;

// ============================================================================
// SDK Extension Checks
// ============================================================================

/** SDK extension version query. */
public abstract class PlatformQueries {
  /**
   * 30 selects the extension set introduced with Android R (API 30); SdkExtensions itself only
   * exists from that release, so callers must gate on the SDK level first.
   */
  public static int getSdkExtensionVersion() {
    return SdkExtensions.getExtensionVersion(30);
  }

  // ============================================================================
  // ActivityManager / ShortcutManager
  // ============================================================================

  /** Returns historical process exit reasons. */
  public static List getProcessExitReasons(ActivityManager am) {
    // A null package means the caller's own package; 0 for pid and for max count means every
    // process and no limit.
    return am.getHistoricalProcessExitReasons(null, 0, 0);
  }

  /** Returns shortcuts with FLAG_MATCH_CACHED. */
  public static List getShortcuts(ShortcutManager sm) {
    // Only cached shortcuts come back; this flag needs API 30.
    return sm.getShortcuts(ShortcutManager.FLAG_MATCH_CACHED);
  }

  /** Queries whether a shortcut is cached. */
  public static void queryCached(ShortcutInfo si) {
    si.isCached();
  }
}
