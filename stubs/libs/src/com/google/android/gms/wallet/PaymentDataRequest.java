// Stand-in for the unserved Play services Wallet API.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataRequest {
    final JSONObject json;

    private PaymentDataRequest(JSONObject json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        try {
            return new PaymentDataRequest(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
