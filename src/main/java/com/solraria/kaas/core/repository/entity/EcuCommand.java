package com.solraria.kaas.core.repository.entity;

/** A stored ECU command (row of ecu_command): the KaaS device it is for and the command, encoded. */
public class EcuCommand {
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
