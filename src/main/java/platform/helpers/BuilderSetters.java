package platform.helpers;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;

public abstract class BuilderSetters {
  /** Sets importantWhileForeground on JobInfo. */
  public static void applyImportantWhileForeground(JobInfo.Builder builder) {
    // Every setter here needs API 28; each overwrites the builder's earlier value.
    builder.setImportantWhileForeground(true);
  }

  /** Sets required network on JobInfo. */
  public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
    builder.setRequiredNetwork(request);
  }

  /** Sets StrongBox backed on key builder. */
  public static void applyStrongBoxBacked(KeyGenParameterSpec.Builder builder) {
    // Key generation later fails on devices without StrongBox; this call alone does not check for
    // it.
    builder.setIsStrongBoxBacked(true);
  }

  /** Sets line spacing from fallbacks on static layout builder. */
  public static void applyLineSpacingFromFallbacks(
      StaticLayout.Builder builder, boolean apply) {
    builder.setUseLineSpacingFromFallbacks(apply);
  }
}
