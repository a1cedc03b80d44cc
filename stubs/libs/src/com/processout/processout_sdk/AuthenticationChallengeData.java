// Stand-in for the unserved ProcessOut SDK.
package com.processout.processout_sdk;

public class AuthenticationChallengeData {
    public String threeDSServerTransID;
    public String acsTransID;
    public String acsReferenceNumber;
    public String acsSignedContent;
}
