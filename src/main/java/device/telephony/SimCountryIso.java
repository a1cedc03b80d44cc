/*
 * Reports the SIM provider's country code from TelephonyManager under a decoded key, with no
 * version gate.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SimCountryIso extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130133005803048L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // An ISO 3166-1 alpha-2 code in lower case, for example "us"; an empty string when it is
        // unavailable.
        return telephonyManager.getSimCountryIso();
    }
}
