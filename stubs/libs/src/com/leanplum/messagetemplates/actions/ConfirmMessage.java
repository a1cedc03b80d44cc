// Stand-in for the Leanplum 7.x confirm template that the served 5.4.0 lacks: accept and cancel run their tracked actions.
package com.leanplum.messagetemplates.actions;

import android.content.DialogInterface;

import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.MessageTemplate;

public class ConfirmMessage implements MessageTemplate {
    public static void a(ConfirmMessage template, ActionContext context, DialogInterface dialog, int which) {
        context.runTrackedActionNamed("Cancel action");
    }

    public static void b(ConfirmMessage template, ActionContext context, DialogInterface dialog, int which) {
        context.runTrackedActionNamed("Accept action");
    }
}
