/*
 * Reports whether the device counts as a world phone, as given by the TelephonyManager from the
 * base class.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class WorldPhone extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130369229004328L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Boolean queryValue(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // No gate precedes this call, and the boxed boolean is returned unchanged.
        return telephonyManager.isWorldPhone();
    }
}
