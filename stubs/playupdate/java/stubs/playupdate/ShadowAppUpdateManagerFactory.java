// Stand-in for the Play Store's in-app update service under the test host (a host these machines lack): a Robolectric
// shadow of AppUpdateManagerFactory.create that hands out one FakeAppUpdateManager, the app-update library's own fake,
// answering that no update is available. No update logic of its own.
package stubs.playupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = AppUpdateManagerFactory.class, isInAndroidSdk = false)
public class ShadowAppUpdateManagerFactory {
    private static FakeAppUpdateManager manager;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        if (manager == null) {
            manager = new FakeAppUpdateManager(context.getApplicationContext());
            manager.setUpdateNotAvailable();
        }
        return manager;
    }

    @Resetter
    public static void reset() {
        manager = null;
    }
}
