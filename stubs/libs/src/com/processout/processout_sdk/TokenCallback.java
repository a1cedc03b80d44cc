// Stand-in for the unserved ProcessOut SDK.
package com.processout.processout_sdk;

public interface TokenCallback {
    void onSuccess(String token);

    void onError(Exception error);
}
