/*
 * read hands straight to queryValue, which each subclass supplies, and SimProbeBase overrides read
 * to return null unless the SIM is ready. getTelephonyManager lets subclasses reach the system
 * TelephonyManager through the context they are given.
 */
package device.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import atd.tasks.ProbeException;
import atd.tasks.ValueProvider;

/**
 * A value read from the TelephonyManager; subclasses name it and query it.
 */
public abstract class TelephonyProbeBase extends AbstractTelephonyProbe implements ValueProvider<Object> {
    public abstract Object queryValue(Context ctx) throws ProbeException;

    @Override
    public Object read(Context ctx) throws ProbeException {
        return queryValue(ctx);
    }

    protected TelephonyManager getTelephonyManager(Context ctx) {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
