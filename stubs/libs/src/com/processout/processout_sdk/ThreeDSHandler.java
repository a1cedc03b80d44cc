// Stand-in for the unserved ProcessOut SDK: the app's 3-D Secure steps.
package com.processout.processout_sdk;

import com.processout.processout_sdk.POWebViews.ProcessOutWebView;

public interface ThreeDSHandler {
    void doFingerprint(DirectoryServerData data, DoFingerprintCallback callback);

    void doChallenge(AuthenticationChallengeData data, DoChallengeCallback callback);

    void doPresentWebView(ProcessOutWebView webView);

    void onSuccess(String invoiceId);

    void onError(Exception error);

    interface DoFingerprintCallback {
        void continueCallback(ThreeDSFingerprintResponse response);

        void onSuccess(Object authenticationRequestParameters);

        void onError(Exception error);
    }

    interface DoChallengeCallback {
        void success();

        void error();
    }
}
