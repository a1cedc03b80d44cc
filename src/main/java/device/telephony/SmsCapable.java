/*
 * Reports whether the device can send and receive SMS, as given by the TelephonyManager from the
 * base class.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SmsCapable extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130433653513768L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Boolean queryValue(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // No phone type or API level check precedes this call; the boolean is returned boxed.
        return telephonyManager.isSmsCapable();
    }
}
