// Stand-in for the unserved Adyen 3DS2 SDK.
package com.adyen.threeds2.parameters;

public class ChallengeParameters {
    private String threeDSServerTransactionID;
    private String acsTransactionID;
    private String acsRefNumber;
    private String acsSignedContent;

    public void set3DSServerTransactionID(String id) { threeDSServerTransactionID = id; }

    public void setAcsTransactionID(String id) { acsTransactionID = id; }

    public void setAcsRefNumber(String ref) { acsRefNumber = ref; }

    public String getAcsSignedContent() { return acsSignedContent; }

    public void setAcsSignedContent(String content) { acsSignedContent = content; }
}
