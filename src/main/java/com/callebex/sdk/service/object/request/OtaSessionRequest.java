package com.callebex.sdk.service.object.request;

/** Request that opens the SDK session on the key server. */
public class OtaSessionRequest {
    private String apiKey;
    private String deviceToken;
    private String secretKey;

    /** A session is opened with an access device token, or with an API key and its secret. */
    public boolean isValid() {
        return deviceToken != null || (apiKey != null && secretKey != null);
    }

    public String getApiKey() { return apiKey; }
    public String getDeviceToken() { return deviceToken; }
    public String getSecretKey() { return secretKey; }

    /** Builds a session request from the access device token that the app's backend handed out. */
    public static class AccessDeviceBuilder {
        private final OtaSessionRequest request = new OtaSessionRequest();

        public AccessDeviceBuilder(String deviceToken) {
            request.deviceToken = deviceToken;
        }

        public OtaSessionRequest create() {
            return request;
        }
    }
}
