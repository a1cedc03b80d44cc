// Stand-in for the unserved Firebase Remote Config SDK: its component registrar.
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public class RemoteConfigRegistrar {
    public static Object a(Qualified<?> qualified, ComponentContainer container) {
        return new RemoteConfigComponent();
    }
}
