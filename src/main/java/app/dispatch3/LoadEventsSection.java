/*
 * Runs one of two calls on the uploader's SQLiteEventStore for a single TransportContext, inside a
 * synchronization-guard critical section. The mode picks the call and the result type: mode 0
 * yields a Boolean, and any other mode yields an Iterable.
 */
package app.dispatch3;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.e_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class LoadEventsSection implements SynchronizationGuard.CriticalSection {
    public final int mode;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public LoadEventsSection(Uploader uploader, TransportContext transportContext, int i) {
        this.mode = i;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        int i = this.mode;
        TransportContext transportContext = this.transportContext;
        Uploader uploader = this.uploader;
        // Only the last e_2 argument differs between the branches; every mode other than 0, such
        // as 1 or 7, takes the default branch and builds e_2 with 1.
        switch (i) {
            case 0:
                SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) uploader.c;
                sQLiteEventStore.getClass();
                // The cast and booleanValue() throw if f returns null or a non-Boolean; otherwise
                // the value is reboxed unchanged.
                return Boolean.valueOf(((Boolean) sQLiteEventStore.f(new e_2(sQLiteEventStore, transportContext, 0))).booleanValue());
            default:
                SQLiteEventStore sQLiteEventStore2 = (SQLiteEventStore) uploader.c;
                sQLiteEventStore2.getClass();
                return (Iterable) sQLiteEventStore2.f(new e_2(sQLiteEventStore2, transportContext, 1));
        }
    }
}
