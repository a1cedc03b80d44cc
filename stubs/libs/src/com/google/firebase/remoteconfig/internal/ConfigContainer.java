// Stand-in for the unserved Firebase Remote Config SDK: a config set as stored on disk.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ConfigContainer {
    public final JSONObject a;
    public final JSONObject b;
    public final Date c;
    public final JSONObject e;

    /**
     * Skips the A/B experiment list that the SDK's container also reads.
     */
    private ConfigContainer(JSONObject container) throws JSONException {
        a = container;
        b = container.getJSONObject("configs_key");
        c = new Date(container.getLong("fetch_time_key"));
        JSONObject metadata = container.optJSONObject("personalization_metadata_key");
        e = metadata != null ? metadata : new JSONObject();
    }

    public static ConfigContainer a(JSONObject container) throws JSONException {
        return new ConfigContainer(new JSONObject(container.toString()));
    }
}
