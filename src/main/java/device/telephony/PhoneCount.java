/*
 * Reports how many phone slots TelephonyManager says the device has, under a decoded key. No API
 * level check comes first.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class PhoneCount extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130218905148968L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Integer queryValue(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // Typically 1 on a single-SIM device and 2 on a dual-SIM device; 0 means none of voice,
        // SMS or data is supported.
        return telephonyManager.getPhoneCount();
    }
}
