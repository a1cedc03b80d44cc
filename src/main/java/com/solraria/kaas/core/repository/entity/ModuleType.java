package com.solraria.kaas.core.repository.entity;

import java.util.Locale;

/** Kind of KaaS device (box) that a virtual key opens; it decides the protocol spoken over Bluetooth. */
public enum ModuleType {
    RCK, RCK_2, RABBIT, MOUSE, SAE, UNKNOWN;

    /** The type named by the backend ("rabbit", "RCK-2", ...); UNKNOWN for a name it does not know or none. */
    public static ModuleType fromString(String name) {
        if (name == null) {
            return UNKNOWN;
        }
        String normalized = name.trim().toUpperCase(Locale.ROOT).replace('-', '_');
        for (ModuleType type : values()) {
            if (type.name().equals(normalized) || type.name().replace("_", "").equals(normalized)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
