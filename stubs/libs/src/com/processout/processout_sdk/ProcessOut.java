// Stand-in for the unserved ProcessOut SDK: tokenises the card details it is given locally; 3-D Secure passes frictionless.
package com.processout.processout_sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class ProcessOut {
    public enum GatewaysListingFilter { All, AlternativePaymentMethods, AlternativePaymentMethodWithTokenization }

    private final String projectId;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ProcessOut(Context context, String projectId) {
        this.projectId = projectId;
    }

    /**
     * Unlike the ProcessOut SDK, which sends the card to the ProcessOut API and hands back the
     * token it answers with, this builds the token locally and ignores metadata: card details go
     * through validate and token, and a wallet token gets a random id.
     */
    public void tokenize(Card card, JSONObject metadata, TokenCallback callback) {
        ProcessOutExceptions.ProcessOutCardException invalid = card.tokenType == null ? validate(card) : null;
        main.post(() -> {
            if (invalid != null) callback.onError(invalid);
            else callback.onSuccess(card.tokenType == null ? token(card) : "card_" + card.tokenType.name() + "_" + UUID.randomUUID().toString().replace("-", ""));
        });
    }

    /**
     * No request is made and the handler's fingerprint and challenge steps never run: onSuccess
     * gets the card token back at once, where the SDK first asks ProcessOut.
     */
    public void makeCardToken(String cardToken, String customerId, String customerToken, ThreeDSHandler handler, Context context) {
        main.post(() -> handler.onSuccess(cardToken));
    }

    public void makeCardToken(String cardToken, String customerId, String customerToken, String threeDSSdkVersion, ThreeDSHandler handler, Context context) {
        makeCardToken(cardToken, customerId, customerToken, handler, context);
    }

    /**
     * Likewise, no payment request is sent: onSuccess gets the invoice id straight back.
     */
    public void makeCardPayment(String invoiceId, String source, String threeDSSdkVersion, ThreeDSHandler handler, Context context) {
        main.post(() -> handler.onSuccess(invoiceId));
    }

    public Uri makeAPMToken(GatewayConfiguration gateway, String customerId, String customerToken, Context context) {
        return new Uri.Builder().scheme("processout").authority("apm")
            .appendPath(projectId).appendPath(gateway.getId())
            .appendQueryParameter("customer_id", customerId)
            .appendQueryParameter("token_id", customerToken)
            .build();
    }

    /** No gateway is configured for the project here, so the list is empty. */
    public void fetchGatewayConfigurations(GatewaysListingFilter filter, FetchGatewaysConfigurationsCallback callback) {
        main.post(() -> callback.onSuccess(new ArrayList<>()));
    }

    private static ProcessOutExceptions.ProcessOutCardException validate(Card card) {
        String number = card.number == null ? "" : card.number.replaceAll("[\\s-]", "");
        if (number.isEmpty()) return new ProcessOutExceptions.ProcessOutCardException("card.missing-number");
        if (!number.matches("\\d{12,19}") || !luhn(number)) return new ProcessOutExceptions.ProcessOutCardException("card.invalid-number");
        if (card.expMonth < 1 || card.expMonth > 12) return new ProcessOutExceptions.ProcessOutCardException("card.invalid-expiry-month");
        int year = card.expYear < 100 ? 2000 + card.expYear : card.expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        if (year < thisYear || (year == thisYear && card.expMonth < now.get(Calendar.MONTH) + 1)) {
            return new ProcessOutExceptions.ProcessOutCardException("card.invalid-expiry-year");
        }
        return null;
    }

    /** "card_<brand>_<last4>_<MMYY>", the form the backend reads the card's brand, mask and expiry from. */
    private static String token(Card card) {
        String number = card.number.replaceAll("[\\s-]", "");
        int year = card.expYear % 100;
        return String.format(java.util.Locale.ROOT, "card_%s_%s_%02d%02d", brand(number), number.substring(number.length() - 4), card.expMonth, year);
    }

    private static String brand(String number) {
        if (number.startsWith("4")) return "visa";
        if (number.matches("^(5[1-5]|222[1-9]|22[3-9]\\d|2[3-6]\\d\\d|27[01]\\d|2720).*")) return "mastercard";
        if (number.matches("^3[47].*")) return "amex";
        if (number.matches("^(6011|65).*")) return "discover";
        return "card";
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
