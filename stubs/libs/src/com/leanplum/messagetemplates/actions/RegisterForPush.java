// Stand-in for the Leanplum 7.x register-for-push action that the served 5.4.0 lacks: asks for the notification permission.
package com.leanplum.messagetemplates.actions;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.leanplum.ActionContext;

public class RegisterForPush {
    public static void a(ActionContext context, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }
}
