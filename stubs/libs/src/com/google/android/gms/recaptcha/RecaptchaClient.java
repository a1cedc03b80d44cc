// Stand-in for the unserved Play services reCAPTCHA API: init, execute and close on local handles.
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class RecaptchaClient {
    static final RecaptchaClient INSTANCE = new RecaptchaClient();

    /** init */
    public Task<RecaptchaHandle> a(String siteKey) {
        // Here init always succeeds at once, whatever the site key, while the Play services call
        // contacts the service and can fail.
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    /** execute */
    public Task<RecaptchaResultData> c(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle.closed) {
            return Tasks.forException(new IllegalStateException("reCAPTCHA handle is closed"));
        }
        // The token is made locally from the site key, the action name and a random UUID, so
        // Google did not issue it, unlike the Play services call.
        return Tasks.forResult(new RecaptchaResultData(handle.siteKey + "." + action.type.name + "." + UUID.randomUUID()));
    }

    /** close */
    public Task<Boolean> d(RecaptchaHandle handle) {
        boolean wasOpen = !handle.closed;
        handle.closed = true;
        return Tasks.forResult(wasOpen);
    }
}
