/*
 * Plain mutable holder for one command tied to a device: a command id, the device id, a label and
 * a code. DeviceCommandMapper copies these into the id, serial number, shared device id and
 * encoded message of an EcuMessagePrivate.
 */
package com.solraria.kaas.core.repository.entity;

public final class DeviceCommand {

  private long commandId;
  private long deviceId;
  private String label;
  private String code;

  public final long getCommandId() {
    return commandId;
  }

  public final void setDeviceId(long deviceId) {
    this.deviceId = deviceId;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final void setCommandId(long commandId) {
    this.commandId = commandId;
  }

  public final long getDeviceId() {
    return deviceId;
  }

  public final String getCode() {
    return code;
  }

  public final String getLabel() {
    return label;
  }

  public final void setCode(String code) {
    this.code = code;
  }
}
