// Stand-in for the unserved GoogleDirectionLibrary: a value with its text (metres or seconds).
package com.akexorcist.googledirection.model;

import org.json.JSONObject;

public class Info {
    private final String text;
    private final String value;

    Info(String text, String value) {
        this.text = text;
        this.value = value;
    }

    static Info of(JSONObject json) {
        return json == null ? new Info("", "0") : new Info(json.optString("text"), json.optString("value", "0"));
    }

    public String getText() { return text; }

    public String getValue() { return value; }
}
