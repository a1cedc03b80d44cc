// Stand-in for the Leanplum 7.x alert template that the served 5.4.0 lacks: its button runs the dismiss action.
package com.leanplum.messagetemplates.actions;

import android.content.DialogInterface;

import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.MessageTemplate;

public class AlertMessage implements MessageTemplate {
    public static void a(AlertMessage template, ActionContext context, DialogInterface dialog, int which) {
        context.runActionNamed("Dismiss action");
    }
}
