// Stand-in for a key-generation helper (no artifact): the API 24 options, set to the platform's defaults.
package atd.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

public final class KeyGenParameterSpecCompat {
    @TargetApi(Build.VERSION_CODES.N)
    public static void applyApi24Options(KeyGenParameterSpec.Builder builder) {
        builder.setInvalidatedByBiometricEnrollment(true);
        builder.setUserAuthenticationValidWhileOnBody(false);
    }
}
