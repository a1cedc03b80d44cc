// Stand-in for the unserved Firebase Remote Config SDK: one config value with the SDK's conversions.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private final String value;
    private final int source;

    public FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        // Trimmed before the static check, so a null value throws where the SDK answers false.
        String v = value.trim().toLowerCase();
        if (source == VALUE_SOURCE_STATIC) return false;
        if (v.matches("1|true|t|yes|y|on")) return true;
        if (v.matches("0|false|f|no|n|off|")) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }
}
