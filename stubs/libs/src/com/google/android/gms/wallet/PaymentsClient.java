// Stand-in for the unserved Play services Wallet API: no wallet holds a card here; a payment request is tokenised for its gateway.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentsClient {
    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** The API is ready; no payment method is stored, so a request that requires one answers false. */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(!request.json.optBoolean("existingPaymentMethodRequired", false));
    }

    /**
     * No payment sheet is shown and the user chooses nothing. Only the first allowed method's type
     * and gateway are read, and the result has no card details, email or addresses, even when the
     * request asks for them.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        try {
            JSONArray methods = request.json.optJSONArray("allowedPaymentMethods");
            JSONObject method = methods != null && methods.length() > 0 ? methods.getJSONObject(0) : new JSONObject();
            JSONObject tokenization = method.optJSONObject("tokenizationSpecification");
            JSONObject parameters = tokenization != null ? tokenization.optJSONObject("parameters") : null;
            String gateway = parameters != null ? parameters.optString("gateway", "gateway") : "gateway";
            String token = new JSONObject()
                .put("gateway", gateway)
                .put("environment", environment == WalletConstants.ENVIRONMENT_TEST ? "TEST" : "PRODUCTION")
                .put("id", "gpay_" + UUID.randomUUID())
                .toString();
            JSONObject data = new JSONObject()
                .put("apiVersion", request.json.optInt("apiVersion", 2))
                .put("apiVersionMinor", request.json.optInt("apiVersionMinor", 0))
                .put("paymentMethodData", new JSONObject()
                    .put("type", method.optString("type", "CARD"))
                    .put("tokenizationData", new JSONObject().put("type", "PAYMENT_GATEWAY").put("token", token)));
            return Tasks.forResult(new PaymentData(data.toString()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
