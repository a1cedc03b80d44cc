package app.dispatch3;

import com.briraren.app.ui.activity.ContainerActivity;
import com.leanplum.migration.MigrationManager;

/**
 * Action 0 does nothing, 1 clears ContainerActivity.isBusy, 2 calls
 * MigrationManager.c.
 */
public final class RunnableTask implements Runnable {
    public final int action;

    public RunnableTask(int i) {
        this.action = i;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            // The alarm receiver's completion callback, which does nothing.
        } else if (i == 1) {
            ContainerActivity.isBusy = false;
        } else if (i != 2) {
            MigrationManager.e();
        } else {
            MigrationManager.c();
        }
    }
}
