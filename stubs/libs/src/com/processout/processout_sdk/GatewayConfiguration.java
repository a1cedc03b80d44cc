// Stand-in for the unserved ProcessOut SDK: a gateway configured on the project.
package com.processout.processout_sdk;

public class GatewayConfiguration {
    private final String id;
    private final String name;
    private final boolean enabled;
    private final String defaultCurrency;
    private final Gateway gateway;

    public GatewayConfiguration(String id, String name, boolean enabled, String defaultCurrency, Gateway gateway) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.defaultCurrency = defaultCurrency;
        this.gateway = gateway;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public boolean isEnabled() { return enabled; }

    public String getDefaultCurrency() { return defaultCurrency; }

    public Gateway getGateway() { return gateway; }
}
