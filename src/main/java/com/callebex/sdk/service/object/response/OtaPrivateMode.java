/*
 * Holds a key's private-mode status: currentPrivateMode is a boxed Boolean that may be null, while
 * editable is a primitive that defaults to false when unset.
 */
package com.callebex.sdk.service.object.response;

/** Private-mode status of a key. */
public class OtaPrivateMode {
    private Boolean currentPrivateMode;
    private boolean editable;

    public Boolean getCurrentPrivateMode() { return currentPrivateMode; }
    public void setCurrentPrivateMode(Boolean currentPrivateMode) { this.currentPrivateMode = currentPrivateMode; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
}
