// Stand-in for the unserved Play services Wallet API: delivers a task's payment data to the activity's onActivityResult.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful() && done.getResult() != null) {
                data.putExtra(PaymentData.EXTRA, done.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            } else {
                // Every failure here, a cancelled task included, gives RESULT_ERROR with no status
                // extra. The Play services helper first shows any resolution that the failure
                // offers.
                resultCode = RESULT_ERROR;
            }
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT)
                    .send(activity, resultCode, data);
            } catch (PendingIntent.CanceledException ignored) {
            }
        });
    }
}
