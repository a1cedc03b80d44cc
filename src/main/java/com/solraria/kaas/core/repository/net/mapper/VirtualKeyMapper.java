/*
 * Injectable singleton whose static toEntity method turns a VirtualKeyJson into a
 * VirtualKeyEntity; it also implements Parcelable while carrying no state. Writing to a parcel
 * stores nothing, and reading back always yields a new empty mapper, so a round trip gives an
 * equivalent object.
 */
package com.solraria.kaas.core.repository.net.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VirtualKeyMapper implements Parcelable {
    /**
     * newArray makes an array of exactly the requested size, and createFromParcel ignores the
     * parcel's contents.
     */
    public static final Parcelable.Creator<VirtualKeyMapper> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new VirtualKeyMapper[i];
        }

        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new VirtualKeyMapper((byte) 0);
        }
    };

    @Inject
    public VirtualKeyMapper() {
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the no-argument one.
     */
    public VirtualKeyMapper(byte b) {
        this();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
    }

    // Maps the JSON virtual key to its entity; a null input gives null.
    public static VirtualKeyEntity toEntity(VirtualKeyJson virtualKeyJson) {
        VirtualKeyEntity entity = null;
        if (virtualKeyJson != null) {
            entity = new VirtualKeyEntity();
            // Several entity methods are called more than once with different sources. If those
            // calls write the same field, the last one wins, so reordering these lines can change
            // the result.
            entity.getEncodedCommand(virtualKeyJson.EcuCommandPrivate());
            entity.setEncodedCommand(virtualKeyJson.getEncodedMessage());
            entity.getEncodedCommand(virtualKeyJson.getBluetoothName());
            entity.EcuCommandPrivate(virtualKeyJson.getSharedDeviceId());
            entity.getEncodedCommand(virtualKeyJson.getEncodedCommand());
            entity.getEncodedCommand(virtualKeyJson.setBluetoothName());
            entity.setSharedDeviceId(virtualKeyJson.setId());
            entity.getSharedDeviceId(virtualKeyJson.setSharedDeviceId());
            // This value is read from a static accessor on e rather than from virtualKeyJson.
            entity.setId(com.solraria.kaas.core.repository.a.e.e.VirtualKeyPrivate());
            entity.setSharedDeviceId(virtualKeyJson.setEncodedMessage());
            // Each nested object is checked for null before l() is called on it, so a missing
            // object leaves that entity value unset rather than throwing.
            if (virtualKeyJson.setSerialNumber() != null) {
                entity.EcuCommandPrivate(virtualKeyJson.setSerialNumber().l());
            }
            if (com.solraria.kaas.core.repository.a.e.e.EcuMessagePrivate() != null) {
                entity.setSharedDeviceId(com.solraria.kaas.core.repository.a.e.e.EcuMessagePrivate().l());
            }
            if (virtualKeyJson.getId() != null) {
                entity.getSharedDeviceId(virtualKeyJson.getId().l());
            }
            if (virtualKeyJson.getSerialNumber() != null) {
                entity.getEncodedCommand(virtualKeyJson.getSerialNumber().l());
            }
            entity.setSerialNumber(virtualKeyJson.getEcuMessageVersion());
            entity.getSharedDeviceId(virtualKeyJson.setEncodedCommand());
            // This passes a JSON value into e rather than onto the entity, so toEntity has an
            // effect beyond the object it returns.
            com.solraria.kaas.core.repository.a.e.e.EcuMessagePrivate(virtualKeyJson.setEcuMessageVersion());
            entity.getId(virtualKeyJson.setVirtualKeyVersion());
        }
        return entity;
    }
}
