/*
 * Holds two objects and a long so one instance can act as a Tasks continuation, a
 * synchronization-guard critical section or a listener event. The stored objects decide which role
 * works: then() needs a ConfigFetchHandler and a Map, and execute() needs an Uploader and a
 * TransportContext; any other pairing fails with ClassCastException.
 */
package app.dispatch3;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.d_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;

public final class FetchContinuation implements SynchronizationGuard.CriticalSection, ListenerSet.Event, Continuation {
    public final Object source;
    public final long time;
    public final Object target;

    public FetchContinuation(ConfigFetchHandler configFetchHandler, long time, HashMap hashMap) {
        this.source = configFetchHandler;
        this.time = time;
        this.target = hashMap;
    }

    /**
     * Only casts the listener and calls getClass(), so it throws on a null or
     * non-AnalyticsListener listener and otherwise does nothing.
     */
    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }

    @Override
    public final Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.source;
        Map map = (Map) this.target;
        // Passes the long, the finished task and the map to ConfigFetchHandler.b and returns its
        // result as the continuation's value.
        return configFetchHandler.b(this.time, task, map);
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.source;
        TransportContext transportContext = (TransportContext) this.target;
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) uploader.c;
        sQLiteEventStore.getClass();
        // Adds the long to uploader.g.getTime() and hands the sum, with the context, to the store
        // inside d_2.
        sQLiteEventStore.f(new d_2(uploader.g.getTime() + this.time, transportContext));
        return null;
    }

    public FetchContinuation(Object source, long time, Object target) {
        this.source = source;
        this.target = target;
        this.time = time;
    }
}
