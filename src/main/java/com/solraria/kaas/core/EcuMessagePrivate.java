/*
 * Mutable holder for one message: a numeric id, a serial number, the encoded message text and the
 * id of the shared device it belongs to, all set through setters after the no-argument
 * constructor.
 */
package com.solraria.kaas.core;

public class EcuMessagePrivate {
    /**
     * The primitive long fields stay 0 until their setters are called.
     */
    private long id;
    private long serialNumber;
    private String encodedMessage;
    private String sharedDeviceId;

    public EcuMessagePrivate() {
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }

    public long getId() {
        return id;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setEncodedMessage(String encodedMessage) {
        this.encodedMessage = encodedMessage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

}
