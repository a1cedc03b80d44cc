package app.threading;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory that allows to set a name for new threads
 *
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Full name that will be set for all newly created threads
     */
    public final String threadName;

    public NamedThreadFactory(String name) {
        this.threadName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        int i = Util.SDK_INT;
        // Every thread gets the same name with no counter, so threads from one factory cannot be
        // told apart by name.
        return new Thread(runnable, threadName);
    }
}
