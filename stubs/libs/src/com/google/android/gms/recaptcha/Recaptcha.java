// Stand-in for the unserved Play services reCAPTCHA API: a local client that hands out tokens.
package com.google.android.gms.recaptcha;

import android.content.Context;

public final class Recaptcha {
    /** getClient */
    public static RecaptchaClient a(Context context) {
        return RecaptchaClient.INSTANCE;
    }
}
