/*
 * Reports whether the device is currently roaming on its network, as given by the TelephonyManager
 * from the base class.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class NetworkRoaming extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130455128350248L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Boolean queryValue(Context ctx) throws ProbeException {
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // No API level or phone type check is made before this call.
        return telephonyManager.isNetworkRoaming();
    }
}
