package device.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import atd.tasks.ProbeException;

/**
 * A value of the SIM card: null while no SIM is ready.
 */
public abstract class SimProbeBase extends TelephonyProbeBase {
    @Override
    public Object read(Context ctx) throws ProbeException {
        if (getTelephonyManager(ctx).getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        return queryValue(ctx);
    }
}
