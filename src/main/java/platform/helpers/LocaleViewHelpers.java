package platform.helpers;

import android.app.job.JobInfo;
import android.content.Context;
import android.icu.text.DateFormat;
import android.os.LocaleList;
import android.security.keystore.KeyGenParameterSpec;
import android.view.PointerIcon;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

import java.util.Locale;

public abstract class LocaleViewHelpers {
  /** Checks if a LocaleList equals an object. */
  public static boolean isLocaleListEqual(Object other, LocaleList list) {
    // The list is the receiver and must be non-null; a null other simply yields false.
    return list.equals(other);
  }

  /** Gets a DateFormat for a locale and skeleton. */
  public static DateFormat getDateFormatForSkeleton(Locale locale, String skeleton) {
    // The arguments are passed in the reverse of this method's order. The skeleton lists fields,
    // and ICU picks a locale-specific pattern.
    return DateFormat.getInstanceForSkeleton(skeleton, locale);
  }

  /** Gets a system pointer icon. */
  public static PointerIcon getSystemPointerIcon(int type, Context context) {
    return PointerIcon.getSystemIcon(context, type);
  }

  /** Gets the default system icon. */
  public static PointerIcon getDefaultPointerIcon(Context context) {
    return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT);
  }

  /** Gets the first locale from a LocaleList. */
  public static Locale getFirstLocale(LocaleList list) {
    // An empty list yields null, not an exception.
    return list.get(0);
  }

  /** Sets periodic JobInfo with a five minute flex interval. */
  public static void applyPeriodicJob(JobInfo.Builder builder, long intervalMs) {
    // Flex is 300000 ms = 5 min. The platform raises the interval to its minimum and clamps flex
    // into range, so short intervals are not honoured as given.
    builder.setPeriodic(intervalMs, 300000L);
  }

  /** Disables invalidation by biometric enrollment. */
  public static void disableBiometricInvalidation(KeyGenParameterSpec.Builder builder) {
    // The key stays usable after new biometrics are enrolled; this only matters when user
    // authentication is required.
    builder.setInvalidatedByBiometricEnrollment(false);
  }

  /** Sets important for accessibility. */
  public static void applyImportantForAccessibility(AccessibilityNodeInfo node) {
    node.setImportantForAccessibility(true);
  }

  /** Sets progress with animation. */
  public static void setProgressAnimated(ProgressBar bar, int progress) {
    bar.setProgress(progress, true);
  }
}
