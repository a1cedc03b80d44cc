/*
 * Maps each target environment to its fixed base REST URL, returned unchanged by getUrl.
 */
package com.callebex.sdk.service.api.enumerator;

public enum Url {

    /**
     * Each base URL ends with a slash and shares the same sdk/v3 path, differing only in scheme,
     * host and port.
     */
    LOCALHOST("http://127.0.0.1:18080/keycore/rest/sdk/v3/"),

    PRODUCTION("https://api.keyservice.example/rest/sdk/v3/"),
    QA("https://qa-api.keyservice.example/rest/sdk/v3/"),
    VA("https://va-api.keyservice.example/rest/sdk/v3/"),
    SANDBOX("https://sandbox-api.keyservice.example/rest/sdk/v3/"),
    UAT("https://uat-api.keyservice.example/rest/sdk/v3/"),
    CONTICLOUD("http://api.vpc-cloud.example/rest/sdk/v3/");

    private String url;

    Url(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
