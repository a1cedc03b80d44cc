package app.perf.config;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

/**
 * Callback functions that forward the result of the remote config request to the {@link RemoteConfigManager}
 */
public final class RemoteConfigCallbacks implements OnSuccessListener<Boolean>, OnFailureListener {

    /**
     * Remote config manager instance
     */
    public final RemoteConfigManager configManager;

    public RemoteConfigCallbacks(RemoteConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * One instance handles both outcomes of the same task, so success and failure always reach the
     * same manager.
     */
    @Override
    public void onSuccess(Boolean aBoolean) {
        RemoteConfigManager.a(configManager, aBoolean);
    }

    @Override
    public void onFailure(Exception e) {
        RemoteConfigManager.b(configManager, e);
    }
}
