/*
 * Returns the MMS user-agent string from the TelephonyManager supplied by the base class, under a
 * decoded key. No version or phone type gate is applied.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class MmsUserAgent extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130352049135144L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // The value is returned exactly as reported; a null result is not converted into a
        // ProbeException.
        return telephonyManager.getMmsUserAgent();
    }
}
