/*
 * Contract for building a security component from a context and device id.
 */
package com.solraria.kaas.core.security.di.graph.component;

import android.content.Context;

public interface SecurityComponentFactory {
    SecurityComponent create(Context context, int deviceId);
}
