/*
 * Reports the radio phone type code from TelephonyManager under a key decoded by StringDecoder.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class PhoneType extends TelephonyProbeBase{
    @Override
    public String getKey() {
        return StringDecoder.decode(-130111530966568L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Integer queryValue(Context ctx) throws ProbeException {
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // The raw PHONE_TYPE_* integer is returned without mapping, for example 1 for GSM and 2
        // for CDMA.
        return telephonyManager.getPhoneType();
    }
}
