/*
 * Returns the MMS user-agent profile URL reported by the base class's TelephonyManager, under a
 * decoded key. No API level or phone type check comes first.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class MmsUaProfUrl extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130321984364072L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // The string is passed back unchanged; null is not turned into a failure.
        return telephonyManager.getMmsUAProfUrl();
    }
}
