package com.solraria.kaas.library.external;

/** Whether a scan saw the KaaS device of the selected virtual key. */
public enum ScanResult {
    VISIBLE, NOT_VISIBLE
}
