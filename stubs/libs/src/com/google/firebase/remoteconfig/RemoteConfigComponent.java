// Stand-in for the unserved Firebase Remote Config SDK: hands out the config of a namespace.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
    public synchronized FirebaseRemoteConfig b(String namespace) {
        return FirebaseRemoteConfig.getInstance();
    }
}
