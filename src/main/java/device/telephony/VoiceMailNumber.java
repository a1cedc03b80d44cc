/*
 * Returns the voicemail number for the line, as TelephonyManager reports it, under a decoded key.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class VoiceMailNumber extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-134135915322920L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // May be null when the number is unknown; no version check comes first.
        return telephonyManager.getVoiceMailNumber();
    }
}
