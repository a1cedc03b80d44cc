/*
 * Each get() builds a new DefaultLoadControl with the library's default buffering settings.
 */
package player;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.common.base.Supplier;

public final class LoadControlSupplier implements Supplier {
    @Override
    public final Object get() {
        return new DefaultLoadControl();
    }
}
