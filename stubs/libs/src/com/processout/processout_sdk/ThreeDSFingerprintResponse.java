// Stand-in for the unserved ProcessOut SDK.
package com.processout.processout_sdk;

public class ThreeDSFingerprintResponse {
    public final String sdkEncData;
    public final String sdkAppID;
    public final SDKEPhemPubKey sdkEphemPubKey;
    public final String sdkReferenceNumber;
    public final String sdkTransID;

    public ThreeDSFingerprintResponse(String sdkEncData, String sdkAppID, SDKEPhemPubKey sdkEphemPubKey, String sdkReferenceNumber, String sdkTransID) {
        this.sdkEncData = sdkEncData;
        this.sdkAppID = sdkAppID;
        this.sdkEphemPubKey = sdkEphemPubKey;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkTransID = sdkTransID;
    }
}
