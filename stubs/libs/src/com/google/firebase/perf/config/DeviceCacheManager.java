// Stand-in for the unserved Firebase Performance SDK: its preference cache.
package com.google.firebase.perf.config;

import android.content.SharedPreferences;

public class DeviceCacheManager {
    public volatile SharedPreferences sharedPref;
}
