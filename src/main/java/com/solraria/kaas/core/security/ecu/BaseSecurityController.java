/*
 * Abstract base for SecurityController implementations that keeps the Android Context given at
 * construction in a final field for subclasses.
 */
package com.solraria.kaas.core.security.ecu;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.SecurityController;

public abstract class BaseSecurityController implements SecurityController {
    protected final Context context;

    public BaseSecurityController(@NonNull Context context) {
        this.context = context;
    }
}
