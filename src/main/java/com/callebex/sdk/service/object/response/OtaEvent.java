package com.callebex.sdk.service.object.response;

/** An event read from the box over NFC: the operation and its state. */
public class OtaEvent {
    private OtaOperation otaOperation;
    private OtaState otaState;

    public OtaOperation getOtaOperation() { return otaOperation; }
    public void setOtaOperation(OtaOperation otaOperation) { this.otaOperation = otaOperation; }
    public OtaState getOtaState() { return otaState; }
    public void setOtaState(OtaState otaState) { this.otaState = otaState; }
}
