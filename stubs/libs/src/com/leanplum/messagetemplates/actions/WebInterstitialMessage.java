// Stand-in for the Leanplum 7.x in-app message template that the served 5.4.0 lacks: its dismissal runs the message's dismiss action.
package com.leanplum.messagetemplates.actions;

import android.content.DialogInterface;

import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.MessageTemplate;

public class WebInterstitialMessage implements MessageTemplate {
    public static void a(WebInterstitialMessage template, ActionContext context, DialogInterface dialog) {
        context.runActionNamed("Dismiss action");
    }
}
