// Stand-in for the unserved ProcessOut SDK.
package com.processout.processout_sdk;

import java.util.ArrayList;

public class Gateway {
    private final String name;
    private final String displayName;
    private final String logoUrl;
    private final ArrayList<String> tags;

    public Gateway(String name, String displayName, String logoUrl, ArrayList<String> tags) {
        this.name = name;
        this.displayName = displayName;
        this.logoUrl = logoUrl;
        this.tags = tags;
    }

    public String getName() { return name; }

    public String getDisplayName() { return displayName; }

    public String getLogoUrl() { return logoUrl; }

    public ArrayList<String> getTags() { return tags; }
}
