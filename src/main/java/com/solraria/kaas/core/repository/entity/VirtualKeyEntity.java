/*
 * Storage-side form of a virtual key, made of plain fields with getters and setters and no logic.
 * VirtualKeyToEntityMapper fills it from a VirtualKeyPrivate and EntityToVirtualKeyMapper reads it
 * back. A field added here needs a matching line in both mappers, or it is dropped on one leg of
 * the round trip. Dates are kept as java.util.Date here, while the domain side uses Joda DateTime.
 */
package com.solraria.kaas.core.repository.entity;

import androidx.annotation.NonNull;

import java.util.Date;

public final class VirtualKeyEntity {

  /**
   * Only a lint annotation: neither this class nor the mappers check the value before storing it.
   */
  @NonNull
  private String id;
  private String clientDeviceActionsAllowed;
  private int clientDeviceNumberOfActionsAllowed;
  private String bluetoothName;
  private long ecuMessageVersion;
  private boolean flagClientDevicePublicKeyOnline;
  private long serialNumber;
  private String sharedDeviceId;
  /**
   * Holds the toString form of the domain module type, as written by VirtualKeyToEntityMapper;
   * EntityToVirtualKeyMapper passes this string back unchanged to the domain setter.
   */
  private String sharedDeviceModuleType;
  private String sharedDevicePublicKey;
  /**
   * The four dates may be null; both mappers skip the conversion when a date is null, so the
   * matching field on the other side is left unset.
   */
  private Date validityEndDate;
  private Date validityStartDate;
  private Date intervalEndDate;
  private Date intervalStartDate;
  private String signatureMiddleware;
  private long virtualKeyVersion;
  /**
   * Boxed, so it can hold null, but VirtualKeyToEntityMapper writes -1 rather than null when the
   * domain key has no slot.
   */
  private Integer slotId;
  private String serviceUUID;
  private String deviceFilterKey;

  public final String getId() {
    return id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final Date getIntervalStartDate() {
    return intervalStartDate;
  }

  public final void setIntervalStartDate(Date intervalStartDate) {
    this.intervalStartDate = intervalStartDate;
  }

  /**
   * Named with get rather than is; EntityToVirtualKeyMapper calls this name, while the domain
   * class is read through isFlagClientDevicePublicKeyOnline.
   */
  public final boolean getFlagClientDevicePublicKeyOnline() {
    return flagClientDevicePublicKeyOnline;
  }

  public final void setFlagClientDevicePublicKeyOnline(boolean flagClientDevicePublicKeyOnline) {
    this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
  }

  public final int getClientDeviceNumberOfActionsAllowed() {
    return clientDeviceNumberOfActionsAllowed;
  }

  public final void setClientDeviceNumberOfActionsAllowed(int clientDeviceNumberOfActionsAllowed) {
    this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
  }

  public final long getVirtualKeyVersion() {
    return virtualKeyVersion;
  }

  public final void setVirtualKeyVersion(long virtualKeyVersion) {
    this.virtualKeyVersion = virtualKeyVersion;
  }

  public final String getClientDeviceActionsAllowed() {
    return clientDeviceActionsAllowed;
  }

  public final void setClientDeviceActionsAllowed(String clientDeviceActionsAllowed) {
    this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
  }

  public final Date getValidityStartDate() {
    return validityStartDate;
  }

  public final void setValidityStartDate(Date validityStartDate) {
    this.validityStartDate = validityStartDate;
  }

  public final Date getValidityEndDate() {
    return validityEndDate;
  }

  public final void setValidityEndDate(Date validityEndDate) {
    this.validityEndDate = validityEndDate;
  }

  public final String getBluetoothName() {
    return bluetoothName;
  }

  public final void setBluetoothName(String bluetoothName) {
    this.bluetoothName = bluetoothName;
  }

  /**
   * Can return null when set directly; EntityToVirtualKeyMapper copies whatever is here, including
   * -1, without turning it back into null.
   */
  public final Integer getSlotId() {
    return slotId;
  }

  public final void setSlotId(Integer slotId) {
    this.slotId = slotId;
  }

  public final String getServiceUUID() {
    return serviceUUID;
  }

  public final void setServiceUUID(String serviceUUID) {
    this.serviceUUID = serviceUUID;
  }

  public final String getSharedDeviceModuleType() {
    return sharedDeviceModuleType;
  }

  public final void setSharedDeviceModuleType(String sharedDeviceModuleType) {
    this.sharedDeviceModuleType = sharedDeviceModuleType;
  }

  public final String getSignatureMiddleware() {
    return signatureMiddleware;
  }

  public final void setSignatureMiddleware(String signatureMiddleware) {
    this.signatureMiddleware = signatureMiddleware;
  }

  public final long getEcuMessageVersion() {
    return ecuMessageVersion;
  }

  public final void setEcuMessageVersion(long ecuMessageVersion) {
    this.ecuMessageVersion = ecuMessageVersion;
  }

  public final String getSharedDevicePublicKey() {
    return sharedDevicePublicKey;
  }

  public final void setSharedDevicePublicKey(String sharedDevicePublicKey) {
    this.sharedDevicePublicKey = sharedDevicePublicKey;
  }

  public final Date getIntervalEndDate() {
    return intervalEndDate;
  }

  public final void setIntervalEndDate(Date intervalEndDate) {
    this.intervalEndDate = intervalEndDate;
  }

  public final long getSerialNumber() {
    return serialNumber;
  }

  public final void setSerialNumber(long serialNumber) {
    this.serialNumber = serialNumber;
  }

  public final String getSharedDeviceId() {
    return sharedDeviceId;
  }

  public final void setSharedDeviceId(String sharedDeviceId) {
    this.sharedDeviceId = sharedDeviceId;
  }

  public final String getDeviceFilterKey() {
    return deviceFilterKey;
  }

  public final void setDeviceFilterKey(String deviceFilterKey) {
    this.deviceFilterKey = deviceFilterKey;
  }

}
