/*
 * Runs a referral flow in a custom tab. onResume builds request parameters and launches
 * CustomTabMainActivity with request code 1. onActivityResult then checks the returned URL and
 * hands the outcome to the ReferralClient held in field a. The state value that onResume stores on
 * the client must match the state in the returned query, or the result becomes an error. When the
 * launch conditions fail, the client gets result code 0 and an error message instead.
 */
package com.facebook.referrals;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.CustomTab;
import com.facebook.internal.CustomTabUtils;
import com.facebook.internal.Utility;
import com.facebook.login.CustomTabPrefetchHelper;

@Deprecated
public class ReferralFragment extends Fragment {
    public ReferralClient a;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onResume and onActivityResult read this field, so onCreate must run before either
        // of them.
        a = new ReferralClient(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReferralClient client = this.a;
        boolean started = false;
        // A launch needs an attached activity and the INTERNET permission;
        // checkCallingOrSelfPermission returns 0 (PERMISSION_GRANTED) when it is held.
        if (client.a.getActivity() != null
                && client.a.getActivity().checkCallingOrSelfPermission("android.permission.INTERNET") == 0) {
            // client.b is filled on first need and reused; if it is still null after this, nothing
            // is launched and the error path below runs.
            if (client.b == null) {
                client.b = CustomTabUtils.a();
            }
            if (client.b != null) {
                Bundle params = new Bundle();
                // The value stored in client.c here is sent as the state parameter and compared
                // later against the state in the returned URL.
                client.c = Utility.k(20);
                params.putString("redirect_uri", CustomTabUtils.c(ReferralClient.b()));
                params.putString("app_id", FacebookSdk.c());
                params.putString("state", client.c);
                if (FacebookSdk.l) {
                    CustomTabPrefetchHelper.b(CustomTab.a("share_referral", params));
                }
                Intent intent = new Intent(client.a.getActivity(), CustomTabMainActivity.class);
                int ignored = CustomTabMainActivity.c;
                intent.putExtra("CustomTabMainActivity.extra_action", "share_referral");
                intent.putExtra("CustomTabMainActivity.extra_params", params);
                if (client.b == null) {
                    client.b = CustomTabUtils.a();
                }
                intent.putExtra("CustomTabMainActivity.extra_chromePackage", client.b);
                // Request code 1 is the value onActivityResult checks to recognise this result.
                client.a.startActivityForResult(intent, 1);
                started = true;
            }
        }
        if (!started) {
            Intent intent = new Intent();
            intent.putExtra("error_message",
                    "Failed to open Referral dialog: Chrome custom tab could not be started. Please make sure internet permission is granted and Chrome is installed");
            // Result code 0 is Activity.RESULT_CANCELED, so the client sees the launch failure as
            // a cancelled result.
            client.a(0, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ReferralClient client = this.a;
        boolean isValid = true;
        // Other request codes are ignored; a null intent is passed to the client with its result
        // code unchanged.
        if (requestCode == 1) {
            if (data != null) {
                int ignored = CustomTabMainActivity.c;
                String url = data.getStringExtra("CustomTabMainActivity.extra_url");
                // Only URLs that start with the redirect URI are parsed; any other URL leaves data
                // and resultCode as they came in.
                if (url != null && url.startsWith(CustomTabUtils.c(ReferralClient.b()))) {
                    Bundle values = Utility.J(Uri.parse(url).getQuery());
                    // The returned state must match the challenge sent with the request.
                    if (client.c != null) {
                        String state = values.getString("state");
                        // client.c is cleared after one comparison, so a stored state is matched
                        // only once; when it is already null the check is skipped and isValid
                        // stays true.
                        isValid = client.c.equals(state);
                        client.c = null;
                    }
                    if (isValid) {
                        data.putExtras(values);
                    } else {
                        // A mismatch forces result code 0 and attaches an error message rather
                        // than passing on the returned values.
                        resultCode = 0;
                        data.putExtra("error_message", "The referral response was missing a valid challenge string.");
                    }
                }
            }
            client.a(resultCode, data);
        }
    }
}
