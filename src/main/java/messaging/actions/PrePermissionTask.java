/*
 * Defers one of two static calls until the task runs; each call takes the same action context and
 * activity. A selector of 0 calls PushPrePermission.a, and any other value calls
 * RegisterForPush.a.
 */
package messaging.actions;

import android.app.Activity;

import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.actions.PushPrePermission;
import com.leanplum.messagetemplates.actions.RegisterForPush;

public final class PrePermissionTask implements Runnable {
    public final int eventType;
    public final ActionContext context;
    public final Activity activity;

    /**
     * Arguments arrive as context, activity, selector. The fields hold references, not copies, so
     * the activity stays reachable for as long as the task does.
     */
    public PrePermissionTask(ActionContext context, Activity activity, int eventType) {
        super();
        this.eventType = eventType;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        Activity activity = this.activity;
        ActionContext context = this.context;
        switch(eventType) {
            case 0: {
                PushPrePermission.a(context, activity);
                return;
            }
            default: {
                RegisterForPush.a(context, activity);
                return;
            }
        }
    }
}
