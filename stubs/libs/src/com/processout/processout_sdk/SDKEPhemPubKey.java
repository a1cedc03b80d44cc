// Stand-in for the unserved ProcessOut SDK: the 3DS SDK's ephemeral public key (JWK).
package com.processout.processout_sdk;

public class SDKEPhemPubKey {
    public String crv;
    public String kty;
    public String x;
    public String y;
}
