// Stand-in for the unserved ProcessOut SDK.
package com.processout.processout_sdk;

public class DirectoryServerData {
    private final String directoryServerID;
    private final String directoryServerPublicKey;
    private final String messageVersion;

    public DirectoryServerData(String directoryServerID, String directoryServerPublicKey, String messageVersion) {
        this.directoryServerID = directoryServerID;
        this.directoryServerPublicKey = directoryServerPublicKey;
        this.messageVersion = messageVersion;
    }

    public String getDirectoryServerID() { return directoryServerID; }

    public String getDirectoryServerId() { return directoryServerID; }

    public String getDirectoryServerPublicKey() { return directoryServerPublicKey; }

    public String getMessageVersion() { return messageVersion; }
}
