// Stand-in for the device-probe helpers (no artifact): one named value read from the device.
package atd.tasks;

import android.content.Context;

public interface ValueProvider<T> {
    T read(Context ctx) throws ProbeException;

    String getKey();
}
