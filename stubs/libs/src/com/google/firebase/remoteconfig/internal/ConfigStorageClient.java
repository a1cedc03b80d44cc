// Stand-in for the unserved Firebase Remote Config SDK: the file a config set is stored in.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

public class ConfigStorageClient {
    public final Context a;
    public final String b;

    public ConfigStorageClient(Context context, String fileName) {
        a = context;
        b = fileName;
    }
}
