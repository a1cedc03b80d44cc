// Stand-in for the Leanplum 7.x push pre-permission template that the served 5.4.0 lacks.
package com.leanplum.messagetemplates.actions;

import android.app.Activity;
import android.content.DialogInterface;

import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.MessageTemplate;

public class PushPrePermission implements MessageTemplate {
    /** The user accepted: the system permission is asked for. */
    public static void a(ActionContext context, Activity activity) {
        RegisterForPush.a(context, activity);
    }

    public static void b(PushPrePermission template, ActionContext context, DialogInterface dialog) {
        context.runActionNamed("Dismiss action");
    }
}
