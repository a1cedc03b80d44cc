/*
 * Calls the uploader's JobInfoScheduler.a for a TransportContext with the stored attempt count
 * plus one, as a synchronization-guard critical section, and always returns null. As a listener
 * event it only checks, through getClass(), that the listener is a non-null AnalyticsListener.
 */
package app.dispatch3;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ScheduleUploadSection implements SynchronizationGuard.CriticalSection, ListenerSet.Event {
    public final int attempt;
    public final Object source;
    public final Object target;

    public ScheduleUploadSection(int attempt, Object source, Object target) {
        this.source = source;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.source;
        TransportContext transportContext = (TransportContext) this.target;
        // The one is added here, so an instance built with 2 passes 3, and the stored field itself
        // never changes.
        int i = this.attempt + 1;
        ((JobInfoScheduler) uploader.d).a(transportContext, i, false);
        return null;
    }
}
