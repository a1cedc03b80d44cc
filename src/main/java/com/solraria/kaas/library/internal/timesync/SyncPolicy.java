/*
 * Maps the status byte reported by the device to how urgently its clock needs syncing.
 */
package com.solraria.kaas.library.internal.timesync;

public enum SyncPolicy {

    SYNCHRONISED(0),
    ACCEPTABLE(1),
    NEEDED(2);

    private Integer code;

    private SyncPolicy(Integer code) {
        this.code = code;
    }

    public static SyncPolicy fromCode(byte code) {
        for (SyncPolicy item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        // An unknown code, e.g. 7, falls back to ACCEPTABLE, which syncs only when internet is
        // reachable.
        return SyncPolicy.ACCEPTABLE;
    }

}
