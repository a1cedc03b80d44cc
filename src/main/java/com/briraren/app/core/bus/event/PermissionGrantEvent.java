/*
 * Immutable pair of a request code and a granted flag; the constructor takes the code first.
 */
package com.briraren.app.core.bus.event;

public class PermissionGrantEvent {
    public final boolean granted;
    public final int requestCode;

    public PermissionGrantEvent(int requestCode, boolean granted) {
        this.requestCode = requestCode;
        this.granted = granted;
    }
}
