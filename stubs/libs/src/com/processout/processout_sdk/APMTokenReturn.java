// Stand-in for the unserved ProcessOut SDK: the token an alternative payment method hands back.
package com.processout.processout_sdk;

public class APMTokenReturn {
    private final String tokenId;
    private final String token;

    public APMTokenReturn(String tokenId, String token) {
        this.tokenId = tokenId;
        this.token = token;
    }

    public String getTokenId() { return tokenId; }

    public String getToken() { return token; }
}
