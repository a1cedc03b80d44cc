// Stand-in for the unserved Firebase Remote Config SDK.
package com.google.firebase.remoteconfig;

/**
 * Carries the error code as a plain int, where the SDK's exceptions carry a
 * FirebaseRemoteConfigException.Code enum.
 */
public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    public final int httpStatusCode;
    public final int code;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, int code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
