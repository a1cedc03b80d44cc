/*
 * Serves two roles through shared fields, and each role casts them back, so only the matching
 * constructor works. As a critical section it raises num_attempts for the events the Iterable
 * names, then passes uploader.g.getTime() plus the long, with the context, to the store in d_2. As
 * a Deferred handler it forwards the two strings, the long and the StaticSessionData to the
 * provided CrashlyticsNativeComponent.c.
 */
package app.dispatch3;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.c_2;
import com.google.android.datatransport.runtime.scheduling.persistence.d_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class UpdateAttemptsSection implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    public final Object source;
    public final Object items;
    public final long time;
    public final Object target;

    public UpdateAttemptsSection(Uploader uploader, Iterable iterable, TransportContext transportContext, long time) {
        this.source = uploader;
        this.items = iterable;
        this.target = transportContext;
        this.time = time;
    }

    @Override
    public final void d(Provider provider) {
        ((CrashlyticsNativeComponent) provider.get()).c((String) this.source, (String) this.items, this.time, (StaticSessionData) this.target);
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.source;
        Iterable iterable = (Iterable) this.items;
        TransportContext transportContext = (TransportContext) this.target;
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) uploader.c;
        sQLiteEventStore.getClass();
        // Skipped for an empty Iterable, so no UPDATE runs without ids; the d_2 step below runs
        // either way.
        if (iterable.iterator().hasNext()) {
            String str = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + SQLiteEventStore.q(iterable);
            // The id list comes from SQLiteEventStore.q, appended after IN; the UPDATE and the
            // count query go to the store together in c_2.
            sQLiteEventStore.f(new c_2(sQLiteEventStore, str, "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", 1));
        }
        sQLiteEventStore.f(new d_2(uploader.g.getTime() + this.time, transportContext));
        return null;
    }

    public UpdateAttemptsSection(String str, String str2, long j, StaticSessionData staticSessionData) {
        this.source = str;
        this.items = str2;
        this.time = j;
        this.target = staticSessionData;
    }
}
