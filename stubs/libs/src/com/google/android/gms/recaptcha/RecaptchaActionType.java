// Stand-in for the unserved Play services reCAPTCHA API.
package com.google.android.gms.recaptcha;

public final class RecaptchaActionType {
    final String name;

    public RecaptchaActionType(String name) {
        this.name = name;
    }
}
