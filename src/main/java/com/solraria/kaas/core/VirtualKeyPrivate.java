/*
 * Holds the data of one virtual key and moves it between Android components as a Parcel.
 * writeToParcel flattens every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must always change together. Dates
 * travel as Serializable objects, the boolean as a byte, the module type as its enum ordinal and
 * the slot id as text. The no-argument constructor and setters serve code that builds an instance
 * field by field.
 */
package com.solraria.kaas.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.ModuleType;

import org.joda.time.DateTime;

public class VirtualKeyPrivate implements Parcelable {
  private String id;
  private String sharedDeviceId;
  private String bluetoothName;
  private long ecuMessageVersion;
  private long virtualKeyVersion;
  private long serialNumber;

  private DateTime validityStartDate;
  private DateTime validityEndDate;
  private DateTime intervalStartDate;
  private DateTime intervalEndDate;

  private boolean flagClientDevicePublicKeyOnline;
  private String clientDeviceActionsAllowed;
  private int clientDeviceNumberOfActionsAllowed;
  private String sharedDevicePublicKey;
  /**
   * Stored as the enum even though its setter takes a String; in a Parcel it travels as an
   * ordinal, with -1 standing for null.
   */
  private ModuleType sharedDeviceModuleType;

  private String signatureMiddleware;
  private String deviceFilterKey;
  private String serviceUUID;
  /**
   * Boxed so it can be null; writeToParcel encodes null as the text "null" rather than leaving it
   * out.
   */
  private Integer slotId;

  public VirtualKeyPrivate() {
  }

  public String getBluetoothName() {
        return bluetoothName;
  }

  public String getClientDeviceActionsAllowed() {
        return clientDeviceActionsAllowed;
  }

  public int getClientDeviceNumberOfActionsAllowed() {
        return clientDeviceNumberOfActionsAllowed;
  }

  public String getDeviceFilterKey() {
        return deviceFilterKey;
  }

  public long getEcuMessageVersion() {
        return ecuMessageVersion;
  }

  public String getId() {
        return id;
  }

  public DateTime getIntervalEndDate() {
        return intervalEndDate;
  }

  public DateTime getIntervalStartDate() {
        return intervalStartDate;
  }

  public long getSerialNumber() {
        return serialNumber;
  }

  public String getServiceUUID() {
        return serviceUUID;
  }

  public String getSharedDeviceId() {
        return sharedDeviceId;
  }

  public ModuleType getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
  }

  public String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
  }

  public String getSignatureMiddleware() {
        return signatureMiddleware;
  }

  public Integer getSlotId() {
        return slotId;
  }

  public DateTime getValidityEndDate() {
        return validityEndDate;
  }

  public DateTime getValidityStartDate() {
        return validityStartDate;
  }

  public long getVirtualKeyVersion() {
        return virtualKeyVersion;
  }

  public boolean isFlagClientDevicePublicKeyOnline() {
        return flagClientDevicePublicKeyOnline;
  }

  public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
  }

  public void setClientDeviceActionsAllowed(String actions) {
        this.clientDeviceActionsAllowed = actions;
  }

  public void setClientDeviceNumberOfActionsAllowed(int numberOfActions) {
        this.clientDeviceNumberOfActionsAllowed = numberOfActions;
  }

  public void setDeviceFilterKey(String deviceFilterKey) {
        this.deviceFilterKey = deviceFilterKey;
  }

  public void setEcuMessageVersion(long ecuMessageVersion) {
        this.ecuMessageVersion = ecuMessageVersion;
  }

  public void setFlagClientDevicePublicKeyOnline(boolean flagOnline) {
        this.flagClientDevicePublicKeyOnline = flagOnline;
  }

  public void setId(String id) {
        this.id = id;
  }

  public void setIntervalEndDate(DateTime intervalEndDate) {
        this.intervalEndDate = intervalEndDate;
  }

  public void setIntervalStartDate(DateTime intervalStartDate) {
        this.intervalStartDate = intervalStartDate;
  }

  public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
  }

  public void setServiceUUID(String serviceUUID) {
    this.serviceUUID = serviceUUID;
  }

  public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
  }

  /**
   * Converts the incoming text through ModuleType.fromString, so callers pass a name while
   * getSharedDeviceModuleType returns the enum.
   */
  public void setSharedDeviceModuleType(String sharedDeviceModuleType) {
    this.sharedDeviceModuleType = ModuleType.fromString(sharedDeviceModuleType);
  }

  public void setSharedDevicePublicKey(String sharedDevicePublicKey) {
        this.sharedDevicePublicKey = sharedDevicePublicKey;
  }

  public void setSignatureMiddleware(String signatureMiddleware) {
        this.signatureMiddleware = signatureMiddleware;
  }

  public void setSlotId(Integer slotId) {
    this.slotId = slotId;
  }

  public void setValidityEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
  }

  public void setValidityStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
  }

  public void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
  }

  /**
   * Rebuilds an instance from a Parcel written by writeToParcel; each read must match the type and
   * position of its write, or every later field is read from the wrong bytes.
   */
  public VirtualKeyPrivate(Parcel in) {
        this.id = in.readString();
        this.sharedDeviceId = in.readString();
        this.bluetoothName = in.readString();
        this.ecuMessageVersion = in.readLong();
        this.virtualKeyVersion = in.readLong();
        this.serialNumber = in.readLong();

        // The four dates are read as Serializable objects and cast back to DateTime, in the same
        // start/end order they were written.
        this.validityStartDate = (DateTime) in.readSerializable();
        this.validityEndDate = (DateTime) in.readSerializable();
        this.intervalStartDate = (DateTime) in.readSerializable();
        this.intervalEndDate = (DateTime) in.readSerializable();

        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.flagClientDevicePublicKeyOnline = in.readByte() != 0;
        this.clientDeviceActionsAllowed = in.readString();
        this.clientDeviceNumberOfActionsAllowed = in.readInt();
        this.sharedDevicePublicKey = in.readString();
        int ordinal = in.readInt();
        // -1 marks a null module type; any other value indexes ModuleType.values(), so both sides
        // rely on the enum constants keeping the same order, e.g. ordinal 2 maps back to the third
        // constant.
        this.sharedDeviceModuleType = ordinal == -1 ? null :
          ModuleType.values()[ordinal];
        this.signatureMiddleware = in.readString();
        this.deviceFilterKey = in.readString();
        this.serviceUUID = in.readString();
        String slot = in.readString();
        // Reverses String.valueOf on the write side: the text "null" restores a null slot and
        // anything else is parsed, e.g. "3" becomes 3.
        this.slotId = slot.equals("null") ? null : Integer.parseInt(slot);
      }

  /**
   * Called to retrieve a CREATOR instance bound to your Parcelable class.
   */
  public static final Creator<VirtualKeyPrivate> CREATOR =
    new Creator<VirtualKeyPrivate>() {
    @Override
    public VirtualKeyPrivate createFromParcel(Parcel in) {
        // Delegates to the Parcel constructor, which consumes the fields in write order.
        return new VirtualKeyPrivate(in);
      }

    @Override
    public VirtualKeyPrivate[] newArray(int size) {
        // Returns an array of nulls sized for the caller to fill.
        return new VirtualKeyPrivate[size];
      }
    };

  /**
   * Describe the kinds of special objects contained in this
   * Parcelable instance's marshaled representation. For example,
   * if the object will include a file descriptor in the output of
   * {@link #writeToParcel(Parcel, int)}, the return value of this
   * method must include the {@link #CONTENTS_FILE_DESCRIPTOR} bit.
   *
   * @return a bitmask indicating the set of special object types
   * marshalled by the Parcelable.
   */
  @Override
  public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
      }

  /**
   * Flatten this object in to a Parcel.
   *
   * @param dest The Parcel in which the object should be written.
   * @param flags Additional flags about how the object should be
   * written. May be {@link #PARCELABLE_WRITE_RETURN_VALUE}.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the Parcel constructor reads:
        // the three ids and the name come first, then the three long counters.
        dest.writeString(id);
        dest.writeString(sharedDeviceId);
        dest.writeString(bluetoothName);
        dest.writeLong(ecuMessageVersion);
        dest.writeLong(virtualKeyVersion);
        dest.writeLong(serialNumber);

        dest.writeSerializable(validityStartDate);
        dest.writeSerializable(validityEndDate);
        dest.writeSerializable(intervalStartDate);
        dest.writeSerializable(intervalEndDate);

      // The boolean is stored as a single byte, 1 for true and 0 for false.
      dest.writeByte((byte) (flagClientDevicePublicKeyOnline ? 1 : 0));
        dest.writeString(clientDeviceActionsAllowed);
        dest.writeInt(clientDeviceNumberOfActionsAllowed);
        dest.writeString(sharedDevicePublicKey);
        // Null is written as -1 so the reader can tell it apart from a real ordinal, which is
        // never negative.
        dest.writeInt(sharedDeviceModuleType == null ? -1 :
        sharedDeviceModuleType.ordinal());
        dest.writeString(signatureMiddleware);
        dest.writeString(deviceFilterKey);
        dest.writeString(serviceUUID);
        // String.valueOf turns a null Integer into the text "null" and a value such as 7 into "7",
        // which the Parcel constructor parses back.
        dest.writeString(String.valueOf(slotId));
      }
}
