/*
 * Mutable holder that pairs an encoded command string with a shared device id, filled through its
 * no-argument constructor and setters.
 */
package com.solraria.kaas.core;

public class EcuCommandPrivate {

  private String encodedCommand;
  private String sharedDeviceId;

  public EcuCommandPrivate() {
  }

  public String getEncodedCommand() {
    return encodedCommand;
  }

  public String getSharedDeviceId() {
    return sharedDeviceId;
  }

  public void setEncodedCommand(String encodedCommand) {
    this.encodedCommand = encodedCommand;
  }

  public void setSharedDeviceId(String sharedDeviceId) {
    this.sharedDeviceId = sharedDeviceId;
  }
}
