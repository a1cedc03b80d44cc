/*
 * Copies every field of a received virtual key into a new entity, converting the four date fields
 * and moving the access-device fields into client-device ones. The class holds no state; its
 * Parcelable support writes nothing and rebuilds a plain instance.
 */
package com.solraria.kaas.core.repository.net.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

/** Maps a virtual key as the KaaS API sends it to the row kept in the local store. */
public class EntityMapper implements Parcelable {

    /** Null for a null key. */
    public static VirtualKeyEntity apply(VirtualKeyJson json) {
        if (json == null) {
            return null;
        }
        VirtualKeyEntity entity = new VirtualKeyEntity();
        entity.setId(json.getId());
        entity.setSerialNumber(json.getSerialNumber());
        entity.setVirtualKeyVersion(json.getVirtualKeyVersion());
        entity.setSharedDeviceId(json.getSharedDeviceId());
        entity.setSharedDeviceModuleType(json.getSharedDeviceModuleType());
        entity.setSharedDevicePublicKey(json.getSharedDevicePublicKey());
        // Each date is converted with toDate only when present; a missing date stays null in the
        // entity instead of throwing.
        entity.setValidityStartDate(json.getValidityStartDate() == null ? null : json.getValidityStartDate().toDate());
        entity.setValidityEndDate(json.getValidityEndDate() == null ? null : json.getValidityEndDate().toDate());
        entity.setIntervalStartDate(json.getIntervalStartDate() == null ? null : json.getIntervalStartDate().toDate());
        entity.setIntervalEndDate(json.getIntervalEndDate() == null ? null : json.getIntervalEndDate().toDate());
        entity.setDeviceFilterKey(json.getDeviceFilterKey());
        entity.setEcuMessageVersion(json.getEcuMessageVersion());
        // The API's access-device fields fill the entity's client-device fields; the online flag
        // set below is one of the two values VirtualKeyDataStore uses to match stored keys to
        // server keys.
        entity.setClientDeviceNumberOfActionsAllowed(json.getAccessDeviceNumberOfActionsAllowed());
        entity.setClientDeviceActionsAllowed(json.getAccessDeviceActionsAllowed());
        entity.setFlagClientDevicePublicKeyOnline(json.getFlagAccessDevicePublicKeyOnline());
        entity.setServiceUUID(json.getServiceUUID());
        entity.setBluetoothName(json.getBluetoothName());
        entity.setSignatureMiddleware(json.getSignatureMiddleware());
        return entity;
    }

    public EntityMapper() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EntityMapper> CREATOR = new Creator<EntityMapper>() {
        @Override
        public EntityMapper createFromParcel(Parcel source) {
            return new EntityMapper();
        }

        @Override
        public EntityMapper[] newArray(int size) {
            return new EntityMapper[size];
        }
    };
}
