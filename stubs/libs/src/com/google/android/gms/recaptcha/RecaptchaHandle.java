// Stand-in for the unserved Play services reCAPTCHA API.
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
    final String siteKey;
    boolean closed;

    RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }
}
