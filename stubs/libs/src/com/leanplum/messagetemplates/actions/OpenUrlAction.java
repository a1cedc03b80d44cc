// Stand-in for the Leanplum 7.x open-URL action that the served 5.4.0 lacks: opens the action's URL.
package com.leanplum.messagetemplates.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.leanplum.ActionContext;
import com.leanplum.Leanplum;

public class OpenUrlAction {
    public static void a(ActionContext context) {
        String url = context.stringNamed("URL");
        Context app = Leanplum.getContext();
        if (url == null || app == null) return;
        try {
            app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
