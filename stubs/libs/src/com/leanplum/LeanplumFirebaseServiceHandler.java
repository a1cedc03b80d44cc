// Stand-in for the Leanplum 7.x FCM handler that the served 5.4.0 lacks: keeps the token and shows Leanplum pushes.
package com.leanplum;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class LeanplumFirebaseServiceHandler {
    public void onNewToken(String token, Context context) {
        // The token is only saved locally here; Leanplum also registers it with its servers.
        context.getSharedPreferences("__leanplum_push__", Context.MODE_PRIVATE).edit().putString("fcm_token", token).apply();
    }

    public void onMessageReceived(RemoteMessage message, Context context) {
        Map<String, String> data = message.getData();
        String text = data.get("lp_message");
        if (text == null) return;
        String title = data.containsKey("lp_title") ? data.get("lp_title") : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "marketing_chanel")
            .setSmallIcon(context.getApplicationInfo().icon)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(text.hashCode(), builder.build());
    }
}
