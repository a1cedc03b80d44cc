// Stand-in for the unserved Play services reCAPTCHA API.
package com.google.android.gms.recaptcha;

import android.os.Bundle;

public final class RecaptchaAction {
    final RecaptchaActionType type;

    public RecaptchaAction(RecaptchaActionType type, String customAction, Bundle additionalArgs, String verificationHistoryToken) {
        this.type = type;
    }
}
