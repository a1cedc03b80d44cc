package com.solraria.kaas.core.repository.entity;

/** An ECU command as kept in the local store: the KaaS device it is for and the command, encoded. */
public class EcuCommandEntity {
    private String sharedDeviceId;
    private String encodedCommand;

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getEncodedCommand() {
        return encodedCommand;
    }

    public void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }
}
