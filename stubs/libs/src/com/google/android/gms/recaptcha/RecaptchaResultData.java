// Stand-in for the unserved Play services reCAPTCHA API: the token of one execution.
package com.google.android.gms.recaptcha;

public final class RecaptchaResultData {
    public final String a;

    RecaptchaResultData(String token) {
        a = token;
    }
}
